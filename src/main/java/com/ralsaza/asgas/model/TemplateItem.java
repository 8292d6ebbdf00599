/*
 * An ImageTemplate with a list of pieces; the inherited parcel methods do not write pieces.
 */
package com.ralsaza.asgas.model;

import java.util.ArrayList;

import image.editor.core.template.TemplatePiece;

public final class TemplateItem extends ImageTemplate
{
    public ArrayList<TemplatePiece> pieces = new ArrayList();
}
