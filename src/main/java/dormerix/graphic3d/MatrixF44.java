package dormerix.graphic3d;

/**
 * A 4x4 matrix type; CGDynamicObj's SetWorldMatrix takes it and ignores it.
 */
public class MatrixF44 {
}
