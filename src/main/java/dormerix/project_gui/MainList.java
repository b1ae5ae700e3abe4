/*
 * Extends UIList with three protected drawing flags that the setters change and the background
 * hook reads. The foreground hook and the item-change and item-selection callbacks are empty
 * overrides.
 */
package dormerix.project_gui;

import dormerix.core_gui.UIList;

import java.util.Vector;

/**
 * Like UIList, with switches for the top bar, bottom bar and title
 */
public class MainList extends UIList {
  
  protected boolean drawTop = true;
  protected boolean drawBottom = true;
  protected boolean drawTitle = true;
  

  /**
   * Both constructors pass straight to UIList; this one also supplies the starting item vector.
   */
  public MainList(Vector items, int captionID, boolean visible) {
      super(items, captionID, visible);
  }

  public MainList(int captionID, boolean visible) {
      super(captionID, visible);
  }

  public void drawWindowBackground() {
	  // Cleared on every background draw, so a value given through setDrawBottom lasts only until
	  // the next call.
	  drawBottom = false;
      if (drawTop) {
      }
      if (drawTitle) {
      }
      if (drawBottom) {
      }
  }

  public void drawWindowForeground() {
  }

  public void currentItemChanged(int previousItem, int currentItem) {
  }

  public void currentItemSelected(int currentItem) {
  }

  public void setDrawTop(boolean drawTop) {
      this.drawTop = drawTop;
  }

  public void setDrawBottom(boolean drawBottom) {
      this.drawBottom = drawBottom;
  }


  public void setDrawTitle(boolean drawTitle) {
      this.drawTitle = drawTitle;
  }

}
