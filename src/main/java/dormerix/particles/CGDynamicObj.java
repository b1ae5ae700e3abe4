/*
 * Declares the operations of a dynamic object with emitters, templates and a shared list of
 * current dynamics, but no field is declared and every method body is empty or returns a fixed
 * value. Instance queries answer 0, false or -1, and each static factory or lookup returns null.
 * Setters therefore never change what the matching getters report. Callers of CreateDynamicObject,
 * FindInTemplates, NewDynamicObject or the name-based AddToCurrentDynamics get null and must check
 * it before calling instance methods.
 */
package dormerix.particles;

import dormerix.graphic3d.MatrixF44;

public class CGDynamicObj {

    /**
     * Returns 0 for any path and reads nothing.
     */
    public int Load(final String path) { return 0; }
    public void Start() { }
    public void Step() { }
    public void Stop() { }
    public void StopWait() { }
    public void Pause() { }
    /**
     * Each state query returns false even after Start, Pause or Stop, since no state is kept.
     */
    public boolean IsStarted() { return false; }
    public boolean IsPaused() { return false; }
    public boolean IsStoped() { return false; }
    /**
     * Looping is reported as an int rather than a boolean, and it is 0 for every object.
     */
    public int IsLooped() { return 0; }

    public void SetDisplayEmiters(final byte toDisplay) {  }
    public byte GetDisplayEmiters() { return 0; }

    public void SetWorldMatrix(final MatrixF44 worldMat) { }
    public void AddEmiter() { }
    public void AddEmiterCopyFrom(final int index) { }
    public void RemoveEmiter(final int index) { }
    public int GetEmitersSize() { return 0; }
    void SelectEmiter(final int index) { }

    /**
     * Both reorder methods return -1 for any index and leave the emitter order unchanged.
     */
    public int EmiterUp(final int index) { return -1; }
    public int EmiterDown(final int index) { return -1; }

    public void Update(final int time) { }
    public void Render(final int time) { }
    public void Destroy() { }

    public int GetEmiterParamsSize() { return 0; }
    int GetParticleParamsSize() { return 0; }

    public void Clone(final CGDynamicObj source) { }

    public void SetTemplateName(final String name) { }
    public void SetTemplateFlag(final char flag) { }

    public void SetVisible(final char visible) { }
    public char GetVisible() { return 0; }

    public void SetInitMatrix() { }
    public void SetPosition(final float x, final float y, final float z) { }

    public static void Initialize() { }
    public static void Uninitialize() { }

    /**
     * Template creation returns null, and the preparing and clearing methods keep no map, so
     * FindInTemplates has nothing to find.
     */
    public static CGDynamicObj CreateDynamicObjectTemplate(final String name, final String path) { return null; }
    public static void PrepareTemplates() { }
    public static void ClearTemplatesMap() { }

    public static CGDynamicObj CreateDynamicObject(final String name) { return null; }
    public static CGDynamicObj FindInTemplates(final String name) { return null; }

    public static CGDynamicObj NewDynamicObject() { return null; }
    public static void DeleteDynamicObject(final CGDynamicObj obj) { }

    public static CGDynamicObj AddToCurrentDynamics(final String name, final float x, final float y, final float z) { return null; }
    public static void AddToCurrentDynamics(final CGDynamicObj obj) { }
    public static void StopCurrentDynamics() { }
    public static void ClearCurrentDynamics() { }
    public static void StepCurrentDynamics(final int lTime) { }
    public static void RemoveFromCurrentDynamics(final CGDynamicObj obj, final char visible) { }

    static void InitFromFolder() { }

    static int GetTemplatesSize() { return 0; }
    static CGDynamicObj GetTemplate(final int index) { return null; }

    public static void SetGlobalScale(final float scale) { }
    /**
     * Returns 0 even after SetGlobalScale, so anything multiplied by it becomes 0.
     */
    public static float GetGlobalScale() { return 0; }

    // Defines--------------------
    public static final int __CACHE_SIZE__ = 64;
    /**
     * The state codes 0 to 3 are plain ints with no enforced link to the Start, Pause, Stop and
     * Step methods.
     */
    public static final int eStop = 0;
    public static final int eStart = 1;
    public static final int ePause = 2;
    public static final int eStep = 3;
    //-----------------------------
}
