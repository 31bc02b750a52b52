/*
 * Raises inputs to a fixed exponent after clamping negatives to zero, so Math.pow never gets a
 * negative base.
 */
package app.media;

public final class GammaCurve implements DoubleTransform {
    public final double exponent;

    public GammaCurve(double exponent) {
        this.exponent = exponent;
    }

    @Override
    public final double transform(double x) {
        if (x < 0.0D) {
            x = 0.0D;
        }
        return Math.pow(x, exponent);
    }
}
