package com.lanladex.ta.aa.widgets.ui.i18n;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.resources.LocaleManager;
import com.lanladex.ta.aa.util.RTWatchDog;
import com.lanladex.ta.aa.util.logger.LogFactory;
import com.lanladex.ta.aa.widgets.ui.MaskedConstants;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 *  Implements a Text Field where entry is limited to numbers and
 *  only editing within a mask is allowed.  This field is also
 *  bounded within the local format of a currency
 */
public class MaskedCurrencyI18NField
    extends MaskedCurrencyTextField
    implements MaskedConstants {

    public static final String RCS_HEADER =
        "$Header:   V:/vcs/distarch/ta/aa/widgets/ui/i18n/MaskedCurrencyI18NField.java_v   1.2   Sep 06 2001 13:43:16   USR01  $";
    public static final String RCS_REVISION =
        "$Revision:   1.2  $";

    //region Data Members

    /**
     * Locale
     */
    protected Locale myLocale;

    /**
     * NumberFormat
     */
    protected NumberFormat myNumberFormat;

    /**
     * DecimalFormat
     */
    protected DecimalFormat myDecimalFormat;

    /**
     * DecimalFormatSymbols
     */
    protected DecimalFormatSymbols myDecimalSymbols;

    /**
     * mask pattern
     */
    protected String m_pattern;

    /**
     * mask pattern
     */
    protected String m_picture;

    /**
     * mask pattern
     */
    protected String m_mask;

    /**
     * currency symbol placement
     */
    protected boolean currencySymbolPlacement;

    /**
     * symbol length
     */
    protected int currencySymbolLength;

    /**
     * symbol value
     */
    protected String currencySymbol;

    /**
     * decimal separator symbol
     */
    protected char decimalSeparator;

    /**
     * grouping separator symbol
     */
    protected char groupingSeparator;

    //endregion

    //region Constructors

    /**
     * This is a MaskTextField derived class
     * that allows only the input of currency/number
     * in the proper format based upon the running system's locale
     *
     */
    public MaskedCurrencyI18NField()
        throws IllegalArgumentException, RuntimeException {
        // initialize data
        this.initCurrency(6, 2, LocaleManager.getHostDefaultLocale(), 0);

        // register with the watchdog
        RTWatchDog.ctor(this);

        // give it back to the base class
        super.init(this.m_picture,
                   this.m_mask,
                   16,
                   this.currencySymbolPlacement,
                   this.currencySymbol,
                   this.decimalSeparator,
                   this.groupingSeparator);
    }

    /**
     * This is a MaskTextField derived class
     * that allows only the input of currency/number
     * in the proper format based upon the running system's locale
     *
     * @param flag alignment and behaviour flags
     */
    public MaskedCurrencyI18NField(int flag)
        throws IllegalArgumentException, RuntimeException {
        // initialize data
        this.initCurrency(6, 2, LocaleManager.getHostDefaultLocale(), flag);

        // register with the watchdog
        RTWatchDog.ctor(this);

        // give it back to the base class
        super.init(this.m_picture,
                   this.m_mask,
                   flag,
                   this.currencySymbolPlacement,
                   this.currencySymbol,
                   this.decimalSeparator,
                   this.groupingSeparator);
    }

    /**
     * This is a MaskTextField derived class
     * that allows only the input of currency/number
     * in the proper format based upon the running system's locale
     *
     * @param digitCt digit count
     * @param decimalCt decimal digit count
     * @param flag alignment and behaviour flags
     */
    public MaskedCurrencyI18NField(int digitCt,
                                   int decimalCt,
                                   int flag)
        throws IllegalArgumentException, RuntimeException {
        // initialize data
        this.initCurrency(digitCt, decimalCt, LocaleManager.getHostDefaultLocale(), flag);

        // register with the watchdog
        RTWatchDog.ctor(this);

        // give it back to the base class
        super.init(this.m_picture,
                   this.m_mask,
                   flag,
                   this.currencySymbolPlacement,
                   this.currencySymbol,
                   this.decimalSeparator,
                   this.groupingSeparator);
    }

    /**
     * This is a MaskTextField derived class
     * that allows only the input of currency/number
     * in the proper format based upon the given locale
     *
     * @param digitCt digit count
     * @param decimalCt decimal digit count
     * @param aLocale jre Locale
     * @param flag alignment and behaviour flags
     */
    public MaskedCurrencyI18NField(int digitCt,
                                  int decimalCt,
                                  Locale aLocale,
                                  int flag)
        throws IllegalArgumentException, RuntimeException {
        // initialize data
        this.initCurrency(digitCt, decimalCt, aLocale, flag);

        // register with the watchdog
        RTWatchDog.ctor(this);

        // give it back to the base class
        super.init(this.m_picture,
                   this.m_mask,
                   flag,
                   this.currencySymbolPlacement,
                   this.currencySymbol,
                   this.decimalSeparator,
                   this.groupingSeparator);
    }

    //endregion

    //region Implementation

    /**
     * Setup to properly mask the matrix for localization and precision
     *
     * @param digitCt total digit maximum for the currency display
     * @param decimalCt number maximum after the decimal
     * @param aLocale jre Locale
     * @param flag which is default justfication and flag data.
     */
    protected void initCurrency(int digitCt,
                                int decimalCt,
                                Locale aLocale,
                                int flag)
        throws IllegalArgumentException, RuntimeException {
        // Validates the counts, then derives three parallel strings from the locale's currency
        // format: m_picture (what is shown), m_mask (what is passed as the filter) and m_pattern
        // (what the formatter applies). It also picks up the separators and the symbol placement.
        Logger logger = LogFactory.getLogger(this.getClass().getName());

        if (logger.isActive()) {
            logger.debug(this, "initCurrency. digits: " + digitCt
                        + " decimals: " + decimalCt
                        + " aLocale: " + aLocale.toString()
                        + " flag: " + flag);
        }

        // There must be at least one integer digit, so digitCt has to exceed decimalCt.
        if ( digitCt <= decimalCt ) {
            throw new IllegalArgumentException(
                "argument of 'integer part of currency'  must greater than argument of 'decimal part of currency");
        }
        if ( decimalCt > 3 || decimalCt < 0 ) {
            throw new IllegalArgumentException(
                "argument of 'decimal part of currency' must be in the range  0 <= int < 4");
        }
        // Because digitCt is greater than decimalCt, intNum is at least 1 here; the upper limit is
        // 15 integer digits.
        int intNum = digitCt - decimalCt;

        if ( intNum > 15 || intNum < 1 ) {
            throw new IllegalArgumentException(
                "argument of 'integer part of currency'  must be in the range 0<int<13");
        }

        // setup matrix initialize
        this.myLocale = aLocale;

        // NumberFormat
        this.myNumberFormat = NumberFormat.getCurrencyInstance(this.myLocale);

        // verify that the currency instance is decimal
        if (this.myNumberFormat instanceof DecimalFormat) {
            // cast it to preload the data
            this.myDecimalFormat = (DecimalFormat) this.myNumberFormat;

            // set the decimal digit counts
            this.myDecimalFormat.setMinimumFractionDigits(decimalCt);
            this.myDecimalFormat.setMaximumIntegerDigits(digitCt);

            // set our base "pattern" for the format.
            // we'll use this pattern to find the currency symbol placement
            this.m_pattern = this.myDecimalFormat.toPattern();

            // set up to figure out which are our preferred symbols
            this.myDecimalSymbols = this.myDecimalFormat.getDecimalFormatSymbols();

            // A DecimalFormat pattern may hold "positive;negative" subpatterns. Only the positive
            // part is kept, so the currency sign search below looks at the positive form alone.
            char ps = this.myDecimalSymbols.getPatternSeparator();
            String m_patternPositive, m_patternNegative;
            int separator = this.m_pattern.indexOf(ps);

            if (separator != -1) {
                m_patternPositive = m_patternNegative = "";
                m_patternPositive = this.m_pattern.substring(0, separator);
                m_patternNegative = this.m_pattern.substring(separator+1);
                // set up the pattern with only the positive
                this.m_pattern = m_patternPositive;
            }

            // get the decimal separator
            this.decimalSeparator = this.myDecimalSymbols.getDecimalSeparator();

            // start building the display pattern
            this.m_picture = "_";
            // The units position is '0' in the mask and the pattern. In the DecimalFormat pattern
            // this makes at least one integer digit always show, so 0.5 formats as "0.50" and not
            // ".50".
            this.m_mask = "0";
            String thisPattern = "0";

            // build the decimal variables and bits
            if (decimalCt > 0) {
                // Decimal places are appended after the units position, so the strings grow to the
                // right here and to the left in the integer loop below.
                this.m_picture += this.decimalSeparator;
                thisPattern += this.decimalSeparator;

                for (int i = 0; i < decimalCt; i++) {
                    this.m_picture += "_";
                    this.m_mask += '0';
                    thisPattern += '0';
                }
            }

            // now get the grouping
            this.groupingSeparator = this.myDecimalSymbols.getGroupingSeparator();

            // A group size of 0 means the locale does not group digits, and the loop then never
            // inserts a separator. The zero check also keeps the modulo from dividing by zero.
            int groupSize = this.myDecimalFormat.getGroupingSize();

            // add the integer digits to our masks
            for (int i = 1; i < digitCt - decimalCt; i++) {
                // Grouping separators go into the picture and the pattern only when bit 0x40 of
                // flag is set. The mask never gets them, so its length always equals digitCt.
                // Example: with digitCt 6, decimalCt 2, group size 3, '.' and ',', the result is
                // picture "_,___.__", mask "###000" and pattern "#,##0.00". Without the bit the
                // picture is "____.__".
                if ((flag & GROUPING_ON) != 0 & (groupSize != 0)) {
                    if ((i % groupSize == 0) & (i > 0)) {
                        this.m_picture = this.groupingSeparator + this.m_picture;
                        thisPattern = this.groupingSeparator + thisPattern;
                    }
                }
                // Each extra integer position is prepended, after any separator, so the separator
                // ends up to the left of the i-th digit counted from the units place.
                this.m_picture = '_' + this.m_picture;
                this.m_mask = '#' + this.m_mask;
                thisPattern = '#' + thisPattern;
            }

            // collect the currency symbol
            // for the format
            this.currencySymbol = this.myDecimalSymbols.getCurrencySymbol();
            // The length is taken before a space is added below, so it counts only the symbol's
            // own characters.
            this.currencySymbolLength = this.currencySymbol.length();

            int symbolLoc = this.m_pattern.indexOf("\u00A4");

            // A sign at index 0 or 1 of the positive pattern counts as a prefix; any other index,
            // including -1, is treated as a suffix.
            if (symbolLoc == 0 ||
                symbolLoc == 1    ) {
                this.currencySymbolPlacement = true;

                // add a space after the currency symbol
                // if a space follows it in the
                // format pattern
                if (this.m_pattern.indexOf("\u00A4 ") != -1) {
                    // The stored symbol then includes the space. Later searches and deletions in
                    // getValue use this padded form.
                    this.currencySymbol += " ";
                }

            } else {
                // A suffix symbol always gets a leading space, whatever the locale pattern has.
                this.currencySymbolPlacement = false;

                // add a space before the currency symbol
                this.currencySymbol = " " + this.currencySymbol;
            }

            // apply the entry pattern to the formatter
            this.myDecimalFormat.applyLocalizedPattern(thisPattern);
            // The formatter now uses the entry pattern built above, with the locale's separators.
            // That pattern has no currency sign, so format() output is digits and separators only.
            // The symbol is handed to the document separately.
            this.m_pattern = thisPattern;
        } else {
            // Currency formats that are not DecimalFormat cannot supply the symbols and pattern
            // used here, so construction fails.
            throw new RuntimeException(
                "Local Currency is not instance of DecimalFormat");
        }
    }

    /**
     * True when the currency symbol is a prefix, false when it is a suffix.
     */
    public boolean getCurrencySymbolPlacement() {
        return this.currencySymbolPlacement;
    }

    public String getCurrencySymbol() {
        return this.currencySymbol;
    }

    public String getPicture() {
        return this.m_picture;
    }

    public String getMask() {
        return this.m_mask;
    }

    /**
     * method to take text content and format it with the
     * currency format for display
     */
    public void setText(String inValue) {
        // Input must be a plain Java number string with '.' as the decimal point, whatever the
        // locale. A parse failure propagates as NumberFormatException, and null makes parseDouble
        // throw.
        Logger logger = LogFactory.getLogger(this.getClass().getName());
        if (logger.isActive()) {
            logger.debug(this, "MaskedCurency18NField. setText("
                        + inValue + ")");
        }

        double tmpNumber = 0.0;
        try {
            tmpNumber = Double.parseDouble(inValue);
        } catch ( NumberFormatException ex ) {
            throw ex;
        }

        // This produces locale-separated text limited by the entry pattern. Example: 1234.5 with
        // the pattern "#,##0.00" gives "1,234.50".
        String modifiedText = this.myDecimalFormat.format(tmpNumber);
        if (logger.isActive()) {
            logger.debug(this, "MaskedCurency18NField. modifiedText: ["
                        + modifiedText + "]");
        }
        // The call goes through setModifiedText so the formatted, localized text reaches the base
        // setText without being parsed again by this override.
        this.setModifiedText(modifiedText);
    }

    private final void setModifiedText(String inValue) {
        Logger logger = LogFactory.getLogger(this.getClass().getName());
        if (logger.isActive()) {
            logger.debug(this, "MaskedCurency18NField. setModifiedText("
                        + inValue + ")");
        }
        super.setText(inValue);
    }

    /**
     * getText returns the current numeric string
     * that this widget is displaying.
     *
     * @return String
     */
    public String getText() {
        // Padding from the picture is trimmed, so callers never see leading or trailing blanks.
        return super.getText().trim();
    }

    /**
     * getValue returns the string of data
     * and removes all of the currency symbols
     *
     * @return String
     */
    public String getValue() {
        return this.getValue(false);
    }

    /**
     * getValue returns the string of data
     * and removes all of the currency symbols
     *
     * @param inLocaleSpecific this boolean,
     * if selected to be false, will replace
     * the decimal separator symbol with a decimal
     *
     * @return String
     */
    public String getValue(boolean inLocaleSpecific) {
        // Everything is deleted from the end towards the start, so positions found in totalValue
        // stay valid in thisBuffer. Example: prefix symbol "$ " with "$ 1,234.50" gives "1234.50".
        String totalValue = this.getText();
        // Only the last occurrence of the symbol, including any added space, is removed.
        int index = totalValue.lastIndexOf(this.currencySymbol);
        StringBuffer thisBuffer = new StringBuffer(totalValue);
        // delete the currency symbol
        if ( index >= 0 ) {
            thisBuffer.delete(index, index + this.currencySymbol.length());
        } // end if
        totalValue = thisBuffer.toString();
        // delete all grouping separators, last to first
        index = totalValue.lastIndexOf(this.groupingSeparator);
        // The search runs on the unchanged totalValue while deleting from thisBuffer. This works
        // only because the indexes descend.
        while ( index >= 0 ) {
            thisBuffer.deleteCharAt(index);
            index = totalValue.lastIndexOf(this.groupingSeparator, index-1);
        } // end while
        totalValue = thisBuffer.toString();
        // When false, the result can be parsed with Double.parseDouble. Example: "1234,50" becomes
        // "1234.50".
        if ( !inLocaleSpecific ) {
            // replace the decimal separator with a decimal
            index = totalValue.indexOf(this.decimalSeparator);
            if ( index >= 0 ) {
                thisBuffer.replace(index, index+1, ".");
            } // end if
        } // end if
        // With no decimal separator present, the value is returned as it is.
        return thisBuffer.toString().trim();
    }

    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append(super.toString());

        return(buff.toString());
    }

    /**
     * Called internally by the garbage collector before the actual deletion
     * of this object by the allocator.
     */
    public void finalize() throws Throwable {
        // Deregisters from the watchdog before base finalization.
        RTWatchDog.dtor(this);
        super.finalize();
    }

    //endregion

}
