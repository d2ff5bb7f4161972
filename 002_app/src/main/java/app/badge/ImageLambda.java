/*
 * Packs the arguments of one of three calls into a single P2.e_2 object. Variant 0 replays
 * Components.StatusText, variant 1 Images.RemoteImage and variant 2 Previews.ModelPreview. Each
 * constructor fixes variant together with the type it stores in payload, and g casts payload back
 * according to variant.
 */
package app.badge;

import components.Components;

import images.Images;

public final class ImageLambda implements P2.e_2 {
    public final int variant;
    /**
     * payload is a Boolean for variant 0, a String for variant 1 and a Y3.w_2 for variant 2;
     * variant is set only in the constructors, so each cast in g matches what was stored.
     */
    public final Object payload;
    public final float size;
    public final String text;
    public final p0.p_2 modifier;
    public final int changed;
    public final int defaults;

    public ImageLambda(Y3.w_2 payload, float size, String text, p0.p_2 modifier, int changed, int defaults) {
        this.variant = 2;
        this.payload = payload;
        this.size = size;
        this.text = text;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Here text comes first and payload second, and RemoteImage receives them in that same order,
     * ahead of the modifier and size.
     */
    public ImageLambda(String text, String payload, p0.p_2 modifier, float size, int changed, int defaults) {
        this.variant = 1;
        this.text = text;
        this.payload = payload;
        this.modifier = modifier;
        this.size = size;
        this.changed = changed;
        this.defaults = defaults;
    }

    public ImageLambda(String text, p0.p_2 modifier, float size, Boolean payload, int changed, int defaults) {
        this.variant = 0;
        this.text = text;
        this.modifier = modifier;
        this.size = size;
        this.payload = payload;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                d0.s_2 composer = (d0.s_2) obj;
                ((Number) obj2).intValue();
                // In every branch changed gets its lowest bit set before d0.b_2.z, so 2 becomes 3,
                // while defaults passes through as captured.
                int updated = d0.b_2.z(this.changed | 1);
                Components.StatusText(this.text, this.modifier, this.size, (Boolean) this.payload, composer, updated, this.defaults);
                break;
            case 1:
                d0.s_2 composer2 = (d0.s_2) obj;
                ((Number) obj2).intValue();
                int updated2 = d0.b_2.z(this.changed | 1);
                Images.RemoteImage(this.text, (String) this.payload, this.modifier, this.size, composer2, updated2, this.defaults);
                break;
            default:
                d0.s_2 composer3 = (d0.s_2) obj;
                ((Number) obj2).intValue();
                int updated3 = d0.b_2.z(this.changed | 1);
                Previews.ModelPreview((Y3.w_2) this.payload, this.size, this.text, this.modifier, composer3, updated3, this.defaults);
                break;
        }
        return B2.o_2.a;
    }
}
