/*
 * Holds a BigInteger in an AtomicReference so threads can read, replace and adjust it without
 * locks. Each add, increment and decrement reads the current value, builds a new BigInteger and
 * retries a compare-and-set until no other thread has changed the reference in between. It extends
 * Number so the value can be read as an int, long, float or double, and it offers a fixed-scale
 * decimal division by an AtomicLong.
 */
package com.lanladex.ta.aa.dao.builder;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * AtomicBigInteger, a BigInteger counterpart of AtomicInteger
 * 
 */
public final class AtomicBigInteger extends Number implements Comparable<BigInteger>
{
	private static final long serialVersionUID = 2784832089509532191L;
	/**
	 * The arithmetic and conversion methods assume this holds a non-null value; a null passed to
	 * the constructor or set makes them throw NullPointerException.
	 */
	private AtomicReference<BigInteger> valueHolder;

	/**
	 * Constructor AtomicBigInteger
	 */
	public AtomicBigInteger()
	{
		this(BigInteger.ZERO);
	}

	/**
	 * Constructor AtomicBigInteger
	 * 
	 * @param value
	 */
	public AtomicBigInteger(final long value)
	{
		this(BigInteger.valueOf(value));
	}

	/**
	 * Constructor AtomicBigInteger
	 * 
	 * @param number
	 */
	public AtomicBigInteger(final BigInteger number)
	{
		valueHolder = new AtomicReference<>();
		set(number);
	}

	/**
	 * set
	 * 
	 * @param number
	 */
	public void set(BigInteger number)
	{
		valueHolder.set(number);
	}

	/**
	 * get
	 * 
	 * @return BigInteger
	 */
	public BigInteger get()
	{
		return valueHolder.get();
	}

	/**
	 * addAndGet
	 * 
	 * @param incrementBy
	 * @return BigInteger
	 */
	public BigInteger addAndGet(final long incrementBy)
	{
		BigInteger current;
		BigInteger next;

		// compareAndSet compares references, not values, so the loop retries whenever another
		// thread stored any new object, even one with an equal value.
		do
		{
			current = valueHolder.get();
			next = current.add(BigInteger.valueOf(incrementBy));
		} while (!valueHolder.compareAndSet(current, next));

		return next;
	}

	/**
	 * incrementAndGet
	 * 
	 * @return BigInteger
	 */
	public BigInteger incrementAndGet()
	{
		BigInteger current;
		BigInteger next;

		do
		{
			current = valueHolder.get();
			next = current.add(BigInteger.valueOf(1));
		} while (!valueHolder.compareAndSet(current, next));

		return next;
	}

	/**
	 * decrementAndGet
	 * 
	 * @return BigInteger
	 */
	public BigInteger decrementAndGet()
	{
		BigInteger current;
		BigInteger next;

		do
		{
			current = valueHolder.get();
			next = current.subtract(BigInteger.valueOf(1));
		} while (!valueHolder.compareAndSet(current, next));

		return next;
	}
	
	/**
	 * dividedBy
	 * 
	 * @param divisor
	 * @return BigDecimal
	 * @throws ArithmeticException
	 */
	public BigDecimal dividedBy(AtomicLong divisor) throws ArithmeticException {
		long div;
	    // The divisor is read once into div so the zero check and the division use the same value
	    // even if another thread changes the AtomicLong.
	    if ((div = divisor.get()) != 0)
	    {
	    	BigDecimal current = new BigDecimal(valueHolder.get()); 
	    	BigDecimal divisor2 = new BigDecimal(div); 
	    	// The result keeps ten decimal places with banker's rounding, e.g. 10 divided by 3
	    	// gives 3.3333333333 and 1 divided by 8 gives 0.1250000000.
	    	return current.divide(divisor2, 10, RoundingMode.HALF_EVEN); 
	    }
	    else
	    {
	        throw new ArithmeticException("Divide by zero");
	    }	
	}

	@Override
	public int compareTo(BigInteger other)
	{
		return valueHolder.get().compareTo(other);
	}

	@Override
	public int intValue()
	{
		// Only the low 32 bits are kept, so 4294967301 (2^32 + 5) reads as 5.
		return valueHolder.get().intValue();
	}

	@Override
	public long longValue()
	{
		return valueHolder.get().longValue();
	}

	@Override
	public float floatValue()
	{
		return valueHolder.get().floatValue();
	}

	@Override
	public double doubleValue()
	{
		return valueHolder.get().doubleValue();
	}

}
