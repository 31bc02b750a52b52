/*
 * Converts the library's own curve and base point into the standard java.security.spec types.
 * createCurve builds an EllipticCurve over either a prime field or a binary polynomial field.
 * createPoint turns the normalized base point into an affine ECPoint. The constructor passes both
 * to ECParameterSpec with the order n and a cofactor of 1.
 */
package crypto.ecspec;

import java.math.BigInteger;
import java.security.spec.ECField;
import java.security.spec.ECFieldF2m;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

import ecfield.PolynomialField;
import ecfield.ReductionPolynomial;
import ecmath.Curve;
import ecmath.CurvePoint;

public final class ECCurveParameterSpec extends ECParameterSpec {
	public ECCurveParameterSpec(Curve curve, CurvePoint g, BigInteger n) {
		super(createCurve(curve), createPoint(g), n, 1);
	}
	private static EllipticCurve createCurve(Curve curve)
	{
		ECField field;
		// Dimension 1 is treated as a prime field, described only by its characteristic p; any
		// other field is cast to PolynomialField, and that cast throws ClassCastException for
		// other field types.
		if (curve.finiteField.getDimension() == 1) {
			BigInteger p = curve.finiteField.getCharacteristic();
			field = new ECFieldFp(p);
		}
		else {
			ReductionPolynomial f2m = ((PolynomialField) curve.finiteField).getMinimalPolynomial();

			int[] exponents = f2m.exponents;
			int[] iarray = null;

			if (exponents == null)
			{
				iarray = null;
			}
			else
			{
				iarray = new int[exponents.length];

				System.arraycopy(exponents, 0, iarray, 0, exponents.length);
			}

			int[] rev = iarray;

			int i = rev.length-1;

			// i becomes length minus 2, the number of middle terms, and fewer than two exponents
			// are rejected here.
			if (--i < 0)
			{
				throw new IllegalArgumentException(" > " + (rev.length-1));
			}
			int[] ks = new int[i];

			if ((rev.length-1) < i)
			{
				System.arraycopy(rev, 1, ks, 0, rev.length-1);
			}
			else
			{
				System.arraycopy(rev, 1, ks, 0, i); // skip the first exponent
			}

			int[] ks2 = new int[ks.length];
			// Example: exponents {0, 2, 5, 9, 17} give ks {2, 5, 9}, which this loop turns into
			// ks2 {9, 5, 2}, with m = 17; ECFieldF2m requires the middle terms in descending
			// order.
			for (int j=0;--i>=0;j++)   // reverse the array now.
			{
				ks2[i] = ks[j];
			}

			int m = f2m.exponents[f2m.exponents.length - 1];
			field = new ECFieldF2m(m, ks2);
		}

		BigInteger ai = curve.coefficientA.toBigInteger(), bi = curve.coefficientB.toBigInteger();

		return new EllipticCurve(field, ai, bi, null);
	}

	private static ECPoint createPoint(CurvePoint g)
	{
		boolean normalizationExcepted = false;

		CurvePoint pointri = g.normalize();

		// coordinate systems 0 and 5 count as normal form
		int coordinateSystem = pointri.getCoordinateSystem();
		// After normalization the point counts as affine only in coordinate systems 0 or 5, at
		// infinity, or when its first Z is one; otherwise IllegalStateException.
		if (coordinateSystem == 0
				|| coordinateSystem == 5 || pointri.isInfinity()
				|| pointri.zs[0].isOne())
		{
			normalizationExcepted = true;
		}
		if (normalizationExcepted)
		{
			BigInteger xi = pointri.x.toBigInteger();
			// The test is repeated after x is read, and y is read only if it still holds.
			coordinateSystem = pointri.getCoordinateSystem();
			normalizationExcepted = coordinateSystem == 0
					|| coordinateSystem == 5 || pointri.isInfinity()
					|| pointri.zs[0].isOne();
			if (normalizationExcepted)
			{
				BigInteger yi = pointri.getY().toBigInteger();
				return new ECPoint(xi, yi);
			}
			else
			{
				throw new IllegalStateException("point not in normal form");
			}
		}
		else
		{
			throw new IllegalStateException("point not in normal form");
		}
	}
}
