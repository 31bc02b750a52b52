/*
 * Adds a seed to the domain parameters and returns the same array reference, uncopied; the
 * inherited equals and hashCode ignore it.
 */
package crypto.ecspec;

import java.math.BigInteger;

import ecmath.Curve;
import ecmath.CurvePoint;

public final class ECDomainSpecWithSeed extends ECDomainSpec {
	private final byte[] seed;

	public ECDomainSpecWithSeed(Curve curve, CurvePoint g, BigInteger n, byte[] seed)
    {
        super(curve, g, n);
        this.seed = seed;
    }

	public byte[] getSeed()
    {
        return seed;
    }
}
