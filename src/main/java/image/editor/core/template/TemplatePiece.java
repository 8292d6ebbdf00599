package image.editor.core.template;

/**
 * One piece of a template. Nothing reads a member of it yet.
 */
public class TemplatePiece {
}
