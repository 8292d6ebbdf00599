/*
 * Holder for one drawable resource id; being Serializable, it can be put in a Bundle or Intent
 * extra.
 */
package app.effects;

import java.io.Serializable;

public class EffectItem implements Serializable {
    public Integer drawableId;
}
