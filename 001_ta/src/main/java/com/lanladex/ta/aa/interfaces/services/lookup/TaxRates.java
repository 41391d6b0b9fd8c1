/*
 * Serializable value holder for four tax rates (sales, use, freight and labor) plus a flag named
 * PSTincGST. The constructor fills every field through the setters, and each field can later be
 * changed through its own setter. The constructor calls RTWatchDog.ctor and finalize calls
 * RTWatchDog.dtor.
 */
package com.lanladex.ta.aa.interfaces.services.lookup;

import com.lanladex.ta.aa.util.RTWatchDog;

import java.io.Serializable;

/**
 * <p>Holds a set of tax rates.</p>
 * 
 */
public class TaxRates implements Serializable {
	//--------------------------------------------------------------------------
	// Static Declarations
	//--------------------------------------------------------------------------
	public static final String RCS_HEADER = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/interfaces/services/lookup/TaxRates.java_v   1.1   27 Jul 1999 14:26:24   dev02  $";
	public static final String RCS_REVISION = "$Revision:   1.1  $";
	
	//--------------------------------------------------------------------------
	// Fields
	//--------------------------------------------------------------------------	
	private double salesTax;
	private double freightTax;
	private double useTax;
	private double laborTax;
    private boolean PSTincGST;
	
	//--------------------------------------------------------------------------
	// Getters and Setters
	//--------------------------------------------------------------------------
	public double getSalesTax() {
		return salesTax;
	}
	
	/**
	 * No range check is done, so any double, including a negative value or NaN, is stored as
	 * given.
	 */
	public void setSalesTax(double value) {
		salesTax = value;
	}
	
	public double getUseTax() {
		return useTax;
	}
	
	public void setUseTax(double value) {
		useTax = value;
	}
	
	public double getFreightTax() {
		return freightTax;
	}
	
	public void setFreightTax(double value) {
		freightTax = value;
	}
	
	public double getLaborTax() {
		return laborTax;
	}
	
	public void setLaborTax(double value) {
		laborTax = value;
	}
    
    public boolean getPSTincGST() {
        return PSTincGST;
    }
    
    public void setPSTincGST(boolean value) {
        PSTincGST = value;
    }
    
    //--------------------------------------------------------------------------
    // Constructors and Public Methods
    //--------------------------------------------------------------------------
    public TaxRates(double sales, double use, double freight, double labor, boolean pstINCgst){
        // Runs before the setters and is paired with RTWatchDog.dtor in finalize.
        RTWatchDog.ctor(this);
        // Arguments come in the order sales, use, freight, labor, which is not the field order
        // (freight before use), so swapping the second and third arguments silently swaps those
        // two rates.
        setSalesTax(sales);
        setUseTax(use);
        setFreightTax(freight);
        setLaborTax(labor);
        setPSTincGST(pstINCgst);
    }
    
    @Override
    public String toString() {
        StringBuffer buff = new StringBuffer();
        
        // Starts with Object.toString (class name, '@', hex hash code), so TaxRates(0.07, 0, 0.05,
        // 0, true) prints as
        // TaxRates@<hash>[sales=0.07,use=0.0,freight=0.05,labor=0.0,pstINCgst=true].
        buff.append(super.toString());
        
        buff.append("[sales=").append(getSalesTax());
        buff.append(",use=").append(getUseTax());
        buff.append(",freight=").append(getFreightTax());
        buff.append(",labor=").append(getLaborTax());
        buff.append(",pstINCgst=").append(getPSTincGST());
        buff.append(']');
        
        return buff.toString();
    }

    @Override
    public void finalize() throws Throwable {
      // Calls RTWatchDog.dtor before super.finalize.
      RTWatchDog.dtor(this);
      super.finalize();
    }
}
