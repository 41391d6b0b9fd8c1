/*
 * Presents two Selector objects as one. Name and display-name reads prefer the main selector's
 * non-null value, and writes go to both selectors, main first. getQualifiers returns one side's
 * qualifiers when the other is null or when the two are equal. Otherwise it wraps both in a
 * DelegateEntryNVStream with the main qualifiers first. Both selectors are required to be non-null
 * and are set through protected setters.
 */
package com.lanladex.ta.aa.dao.stream;

import com.lanladex.ta.aa.dao.EntryNVStream;
import com.lanladex.ta.aa.dao.Selector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

/** Implementation of Selector interface stitched from two implementations;
    it tries to obtain data from its mainSelector and if not found delegates to its
    delegateSelector.
*/
public class DelegateSelector implements Selector {

    /**
     * Selector whose non-null name and display name take precedence over the delegate's.
     */
    protected Selector mainSelector;

    protected Selector delegateSelector;

    /**
        Constructs a selector reading from the main selector first and from the delegate
        selector as a fallback.
       @param mainSelector
       @param delegateSelector
       @throws IllegalArgumentException if either selector is null
    */
    public DelegateSelector(Selector mainSelector, Selector delegateSelector)
        throws java.lang.IllegalArgumentException
    {
        super();
        // The main selector is checked first, so when both are null the message names the main
        // selector.
        setMainSelector(mainSelector);
        setDelegateSelector(delegateSelector);
    }

    protected void setMainSelector(Selector mainSelector)
        throws java.lang.IllegalArgumentException
    {
        if (mainSelector == null)
            throw new IllegalArgumentException("Main Selector cannot be null");
        this.mainSelector = mainSelector;
    }

    public Selector getMainSelector()
    {
        return this.mainSelector;
    }

    protected void setDelegateSelector(Selector delegateSelector)
        throws java.lang.IllegalArgumentException
        {
        if (delegateSelector == null)
            throw new IllegalArgumentException("Delegate Selector cannot be null");
        this.delegateSelector = delegateSelector;
    }

    public Selector getDelegateSelector()
    {
        return this.delegateSelector;
    }

    // Interface methods

    public java.lang.String getSelectorName() throws QueryException
    {
        // Both names are fetched before choosing. Example: main "m" and delegate "d" give "m";
        // main null and delegate "d" give "d"; both null give null.
        java.lang.String sel1 = getMainSelector().getSelectorName();
        java.lang.String sel2 = getDelegateSelector().getSelectorName();
        if ((sel1 != null) && (sel2 != null)) {
            return sel1;
        }
        else if (sel1 != null) {
            return sel1;
        }
        return sel2;
    }

    public void setSelectorName(
        java.lang.String selectorName)
        throws QueryException
    {
        // Writes the same name to both sides, so neither selector keeps a stale name.
        Selector inputs = getMainSelector();
        if (inputs != null) {
            inputs.setSelectorName(selectorName);
        }
        inputs = getDelegateSelector();
        if (inputs != null) {
            inputs.setSelectorName(selectorName);
        }
    }

    public EntryNVStream getQualifiers() throws QueryException
    {
       // Both qualifier streams are fetched first, because the choice depends on whether each is
       // null and whether they are equal.
       EntryNVStream nvStream1 = getMainSelector().getQualifiers();
       EntryNVStream nvStream2 = getDelegateSelector().getQualifiers();
       if ((nvStream1 != null) && (nvStream2 != null)) {
           // Equal qualifier streams are returned directly instead of being wrapped in a composite
           // over two equal sides.
           if (nvStream1.equals(nvStream2)) {
               return nvStream1;
           }
           // A new wrapper is built on each call, so two calls return distinct objects over the
           // same qualifier streams.
           return new DelegateEntryNVStream(nvStream1, nvStream2);
       }
       if (nvStream1 != null) {
           return nvStream1;
       }
       return nvStream2;
    }

    public java.lang.String getSelectorDisplayName() throws QueryException
    {
        // Same precedence as getSelectorName: the main display name if non-null, else the
        // delegate's.
        java.lang.String sel1 = getMainSelector().getSelectorDisplayName();
        java.lang.String sel2 = getDelegateSelector().getSelectorDisplayName();
        if ((sel1 != null) && (sel2 != null)) {
            return sel1;
        }
        else if (sel1 != null) {
            return sel1;
        }
        return sel2;
    }

    public void setSelectorDisplayName(
        java.lang.String displayName)
        throws QueryException
       {
        // Like setSelectorName, the display name goes to both selectors, main first.
        Selector inputs = getMainSelector();
        if (inputs != null) {
            inputs.setSelectorDisplayName(displayName);
        }
        inputs = getDelegateSelector();
        if (inputs != null) {
            inputs.setSelectorDisplayName(displayName);
        }
    }
}
