/*
 * Holds elliptic-curve domain parameters, namely a curve, a base point normalized at construction
 * and an order. equals and hashCode use only the curve and the base point.
 */
package crypto.ecspec;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;

import ecmath.Curve;
import ecmath.CurvePoint;

public class ECDomainSpec implements AlgorithmParameterSpec {
    public BigInteger order;
    public Curve curve;
    public CurvePoint basePoint;

    public ECDomainSpec(Curve curve, CurvePoint g, BigInteger n) {
        this.curve = curve;
        this.basePoint = g.normalize();
        this.order = n;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof ECDomainSpec))
        {
            return false;
        }

        ECDomainSpec other = (ECDomainSpec)o;

        // The order is not compared, so two specs that differ only in n are equal.
        return curve.equalsCurve(other.curve)
                && basePoint.equalsPoint(other.basePoint);
    }

    @Override
    public final int hashCode() {
        return curve.hashCode() ^ basePoint.hashCode();
    }
}
