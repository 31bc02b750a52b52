/*
 * Raises inputs, with negatives clamped to zero, to 1/exponent; with exponent 2, 0.25 becomes 0.5,
 * undoing GammaCurve.
 */
package app.media;

public final class InverseGammaCurve implements DoubleTransform {

    public final double exponent;

    public InverseGammaCurve(double exponent) {
        this.exponent = exponent;
    }

    @Override
    public final double transform(double x) {
        if (x < 0.0D) {
            x = 0.0D;
        }
        return Math.pow(x, 1.0D / exponent);
    }
}
