/*
 * A masked text field for entering a date, a time or both in a locale's SHORT format. Each
 * constructor clears the picture and mask pieces, then runs initDateTime. That method scans the
 * locale's SHORT date-time pattern for field order and separators, builds a picture of underscores
 * and literal separators with a mask of one character per underscore, and rewrites the
 * SimpleDateFormat to two-place fields and a four-digit year with no seconds or zone. Only after
 * that is the parent given the picture and mask. setDate formats a Date into the field with that
 * formatter, and getDate parses the text back with it in strict mode.
 */
package com.lanladex.ta.aa.widgets.ui.i18n;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.resources.LocaleManager;
import com.lanladex.ta.aa.util.RTWatchDog;
import com.lanladex.ta.aa.util.logger.LogFactory;
import com.lanladex.ta.aa.widgets.ui.MaskedTextField;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * MaskedDateTimeI18NField supports fields for DATE, TIME, and DATETIME
 * entry.
 *
 */
public class MaskedDateTimeI18NField extends MaskedTextField
{
	/* ###################################################################### */
	/*                                       RCS Version Information          */
	/* ###################################################################### */
	/**
	* Revision information in databases or any other similar media will have
	* the following format "$" "Header" "$" .
	* <P>
	* Text representation of revision information, as stored in revision control
	* database.
	*/
	static public final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/widgets/ui/i18n/MaskedDateTimeI18NField.java_v   1.2   Sep 06 2001 13:43:38   USR01  $";
	/**
	* String representation of revision number, as stored in database.  This
	* string is intended for presentation purposes only.
	*/
	static public final String RCS_REVISION = "$Revision:   1.2  $";

	/**
	 * Modes accepted by initDateTime, which throws IllegalArgumentException for any other int;
	 * DATE_TIME_MODE builds the date part, a space, then the time part.
	 */
	public static final int DATE_MODE = 0;
	public static final int TIME_MODE = 1;
	public static final int DATE_TIME_MODE = 2;
	
	private String [] months;
	private int myMode;
	
	private Locale myLocale;
	
	private TimeZone myZone;
	
	private DateFormatSymbols dateFormatSymbols;
	/**
	 * Characters of the combined SHORT pattern as first fetched, before any rewriting;
	 * OrderParser, SeparatorParser and subParser all scan it from the start, even in DATE_MODE or
	 * TIME_MODE.
	 */
	private char [] formatDateTime;
	/**
	 * True when the first hour letter in the pattern is 'h'; set only when a time part is built,
	 * and it decides whether an AM/PM piece is added and which separator the zone removal looks
	 * for.
	 */
	private boolean twelveHourClock;
	
	/**
	 * Codes 0 to 5 from OrderParser, naming the order of the three fields as in the case comments
	 * of initDateTime.
	 */
	private int dateOrder;
	private int timeOrder;
	
	/**
	 * Separators found between two fields by SeparatorParser, e.g. "/" between M and d in M/d/yy.
	 */
	private char [] monthyear;
	private char [] monthdate;
	private char [] dateyear;
	private char [] hourminute;
	private char [] minutesecond;
	private char [] secondTimezone;
	
	/**
	 * Formatter shared by setDate, getDate and getPattern; initDateTime sets its zone and then
	 * rewrites its pattern several times.
	 */
	private SimpleDateFormat dateFormat;
	
	
	/**
	 * Picture pieces per field, underscores for entry places, joined by initDateTime into
	 * m_picture.
	 */
	private String monthPicture;
	private String yearPicture;
	private String datePicture;	
	private String hourPicture;
	private String minutePicture;
	private String ampmPicture;

	/**
	 * Mask pieces per field, one character for each underscore of the matching picture piece,
	 * joined into m_mask.
	 */
	private String monthMask;
	private String yearMask;
	private String dateMask;
	private String hourMask;
	private String minuteMask;
	private String ampmMask;

	/**
	 * Held per instance. Each constructor clears them, rebuilds them in
	 * initDateTime and hands them to super.init, in that order. getPicture and getMask return
	 * this field's own values.
	 */
	private String m_mask = "";
	private String m_picture = "";
	
	
	public MaskedDateTimeI18NField()
	{
		super();
		initMaskPicture();
		// Date-only field in the default zone and LocaleManager's host default locale.
		initDateTime( DATE_MODE, TimeZone.getDefault(), LocaleManager.getHostDefaultLocale() );
		// super.init has to follow initDateTime, because m_picture and m_mask are empty until it
		// has run.
		super.init( m_picture, m_mask, 0 );
	}

	public MaskedDateTimeI18NField( int mode )	
	{
		super();
		initMaskPicture();
		initDateTime( mode, TimeZone.getDefault(), LocaleManager.getHostDefaultLocale() );	
		super.init( m_picture, m_mask, 0 );
	}		
	
	public MaskedDateTimeI18NField( int mode, Locale aLocale )	
	{
		super();
		initMaskPicture();
		initDateTime( mode, TimeZone.getDefault(), aLocale );	
		super.init( m_picture, m_mask, 0 );
	}	
	
	public MaskedDateTimeI18NField( int mode, TimeZone zone )	
	{
		super();
		initMaskPicture();
		// This form takes Locale.getDefault() rather than the LocaleManager host default used by
		// the other constructors.
		initDateTime( mode, zone, Locale.getDefault() );
		super.init( m_picture, m_mask, 0 );
	}		
	
	public MaskedDateTimeI18NField( int mode, TimeZone zone, Locale aLocale )	
	{
		super();
		initMaskPicture();
		initDateTime( mode, zone, aLocale );	
		super.init( m_picture, m_mask, 0 );
	}		
	
	
	protected void initDateTime( int mode, TimeZone zone, Locale aLocale )
	{
		Logger logger = LogFactory.getLogger(this.getClass().getName());
		String thisPattern = "";
		
			// An out-of-range mode skips all setup and reaches the throw in the else branch.
			if ((mode >= 0) && (mode <= 2))
			{
				this.myMode = mode;
				this.myZone = zone;
				this.myLocale = aLocale;

				if(logger.isActive())
				{
					StringBuilder sb = new StringBuilder(128);
					sb.append("initDateTime.");
					sb.append("\nmode: [").append(mode).append("]");
					sb.append("\nzone: [").append(zone.toString()).append("]");
					sb.append("\nLocale: [").append(aLocale.toString()).append("]");

					logger.debug(this, sb.toString());
				}

				int style = DateFormat.SHORT;
				// Cast to SimpleDateFormat because the pattern is read and rewritten below;
				// another DateFormat subclass from the locale would make the cast throw
				// ClassCastException.
				this.dateFormat = (SimpleDateFormat)DateFormat.getDateTimeInstance( style, style, myLocale);
				if ((dateFormat.toPattern().indexOf('M') == -1) || (dateFormat.toPattern().indexOf('y') == -1) || (dateFormat.toPattern().indexOf('d') == -1)
					|| (dateFormat.toPattern().indexOf('h') == -1 && dateFormat.toPattern().indexOf('H') == -1) || (dateFormat.toPattern().indexOf('m') == -1))
				dateFormat = (SimpleDateFormat)DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.SHORT, myLocale);
				this.dateFormatSymbols = dateFormat.getDateFormatSymbols();
				dateFormat.setTimeZone(myZone);

				// Snapshot of the combined pattern; later changes go through dateFormat and never
				// reach this array.
				this.formatDateTime = dateFormat.toPattern().toCharArray();
					
				// Part 1 : date, if date is wanted
				
				if ( (myMode == DATE_MODE) || (myMode == DATE_TIME_MODE) )
				{
					// Example: for M/d/yy h:mm a, M comes first and d precedes y, so the code is
					// 2*0+0 = 0.
					dateOrder = OrderParser('M', 'M', 'd', 'y');
						
					switch (dateOrder)
					{
						case 0:									// mdy: 07-25-01
							monthdate = SeparatorParser('M','M','d');
							addMonth(String.copyValueOf(monthdate));
					
							dateyear = SeparatorParser('d','d','y');
							addDate(String.copyValueOf(dateyear));
							
							addYear(null);			// nothing with year here
							
							// For M/d/yy this gives the picture __/__/____ and the mask ########.
							m_picture = monthPicture + String.copyValueOf(monthdate) +
										datePicture + String.copyValueOf(dateyear) +
										yearPicture;
							m_mask = monthMask + dateMask + yearMask;
							break;
							
						case 1:									// myd: 07/01-25
							monthyear = SeparatorParser('M','M','y');
							addMonth(String.copyValueOf(monthyear));
						
							dateyear = SeparatorParser('d','d','y');
							addYear(String.copyValueOf(dateyear));
							
							addDate(null);
							
							m_picture = monthPicture + String.copyValueOf(monthyear) +
										yearPicture + String.copyValueOf(dateyear) +
										datePicture;
							m_mask = monthMask + yearMask + dateMask;
							break;
						
						case 2:									// dmy: 25/07/01
							// SeparatorParser stops after whichever of M or d appears first, so in
							// a dmy pattern this returns the separator after the day.
							monthdate = SeparatorParser('M','M','d');
							addDate(String.copyValueOf(monthdate));
							
							monthyear = SeparatorParser('M','M','y');
							addMonth(String.copyValueOf(monthyear));
							
							addYear(null);
							
							m_picture = datePicture + String.copyValueOf(monthdate) +
										monthPicture + String.copyValueOf(monthyear) +
										yearPicture;
							m_mask = dateMask + monthMask + yearMask;
							break;
							
						case 3:									// dym: 25-01/07
							dateyear = SeparatorParser('d','d','y');
							addDate(String.copyValueOf(dateyear));
							
							monthyear = SeparatorParser('M','M','y');
							addYear(String.copyValueOf(monthyear));
							
							addMonth(null);
							
							m_picture = datePicture + String.copyValueOf(dateyear) +
										yearPicture + String.copyValueOf(monthyear) +
										monthPicture;
							m_mask = dateMask + yearMask + monthMask;
							break;
						
						case 4:									// ymd: 01/07-25
							monthyear = SeparatorParser('M','M','y');
							addYear(String.copyValueOf(monthyear));
							
							monthdate = SeparatorParser('M','M','d');
							addMonth(String.copyValueOf(monthdate));
							
							addYear(String.copyValueOf(monthdate));
							
							addDate(null);
							
							m_picture = yearPicture + String.copyValueOf(monthyear) +
										monthPicture + String.copyValueOf(monthdate) +
										datePicture;
							m_mask = yearMask + monthMask + dateMask;
							break;
							
						case 5:									// ydm: 01/25-07
							dateyear = SeparatorParser('d','d','y');
							addYear(String.copyValueOf(dateyear));
							
							monthdate = SeparatorParser('M','M','d');
							addDate(String.copyValueOf(monthdate));
							
							addMonth(null);
							
							m_picture = yearPicture + String.copyValueOf(dateyear) +
										datePicture + String.copyValueOf(monthdate) +
										monthPicture;
							m_mask = yearMask + dateMask + monthMask;
							break;
						
					}
			
				}
					
				// Part 2 : time, if time is wanted
				
				if ( (myMode == TIME_MODE) || (myMode == DATE_TIME_MODE) )
				{
					int index = 0;
					// Finds the first h or H; the scan has no end check, so a pattern without an
					// hour letter ends in ArrayIndexOutOfBoundsException.
					char charIterator = formatDateTime[index];
					while ( charIterator != 'h' && charIterator != 'H' )
					{
						index++;
						charIterator = formatDateTime[index];
					}
					if ( charIterator == 'h' )
						twelveHourClock = true;
					else
						twelveHourClock = false;
					
					if ( myMode == DATE_TIME_MODE )
					{
						// Literal space between the date and time parts; no mask character is
						// added for it.
						m_picture += " ";
					}
					
					// For h:mm a, h comes first and m precedes a, giving 0; for HH:mm the code is
					// also 0, since subParser stops at the m.
					timeOrder = OrderParser('h', 'H', 'm', 'a');
					// Separator between hour and minute, ":" in h:mm a; it is used only in the
					// cases where hour and minute are adjacent.
					hourminute = SeparatorParser('h','H','m');
					
					switch (timeOrder)
					{
						case 0:									// hma: 05:30:12 PM
							addHour(String.copyValueOf(hourminute));
							// After an mdy date with h:mm a, case 0 gives the picture __/__/____
							// __:__ _M and the mask ########0000U.
							m_picture = m_picture + hourPicture + String.copyValueOf(hourminute);
							m_mask = m_mask + hourMask;
							
							addMinute(null);

							m_picture = m_picture + minutePicture;
							m_mask = m_mask + minuteMask;
							
							if ( twelveHourClock )
							{
								addAMPM();
								m_picture = m_picture + " " + ampmPicture;
								m_mask = m_mask + ampmMask;
							}
							break;
							
						case 1:									// ham: 05:30 PM:12
							// Hour and minute are not adjacent here, so no pattern separator is
							// used and the pieces are joined with spaces.
							addHour(null);
							m_picture = m_picture + hourPicture;
							m_mask = m_mask + hourMask;
							
							if ( twelveHourClock )
							{
								addAMPM();
								m_picture = m_picture + " " + ampmPicture;
								m_mask = m_mask + ampmMask;
							}
							
							addMinute(null);
							m_picture = m_picture + " " + minutePicture;
							m_mask = m_mask + minuteMask;
							break;
						
						case 2:									// mha: 30:12 PM:05
							addMinute(String.copyValueOf(hourminute));
							m_picture = m_picture + minutePicture + String.valueOf(hourminute);
							m_mask = m_mask + minuteMask;
							
							addHour(null);
							m_picture = m_picture + " " + hourPicture;
							m_mask = m_mask + hourMask;
							
							if ( twelveHourClock )
							{
								addAMPM();
								m_picture = m_picture + " " + ampmPicture;
								m_mask = m_mask + ampmMask;
							}
							break;
							
						case 3:									// mah: 30:12 PM 05
							addMinute(null);
							m_picture = m_picture + minutePicture;
							m_mask = m_mask + minuteMask;
							
							if ( twelveHourClock )
							{
								addAMPM();
								m_picture = m_picture + " " + ampmPicture;
								m_mask = m_mask + ampmMask;
							}

							addHour(null);
							m_picture = m_picture + " " + hourPicture;
							m_mask = m_mask + hourMask;
							break;
						
						case 4:									// ahm: PM 05:30:12
							if ( twelveHourClock )
							{
								addAMPM();
								m_picture = m_picture + ampmPicture;
								m_mask = m_mask + ampmMask;
							}
							
							addHour(String.copyValueOf(hourminute));
							m_picture = m_picture + " " + hourPicture + String.valueOf(hourminute);
							m_mask = m_mask + hourMask;
							
							// The minutes follow the separator directly, as in case 0.
							addMinute(null);
							m_picture = m_picture + minutePicture;
							m_mask = m_mask + minuteMask;
							break;
							
						case 5:									// amh: PM 05:30 12
							if ( twelveHourClock )
							{
								addAMPM();
								m_picture = m_picture + ampmPicture;
								m_mask = m_mask + ampmMask;
							}
							
							addMinute(String.copyValueOf(hourminute));
							m_picture = m_picture + " " + minutePicture + String.valueOf(hourminute);
							m_mask = m_mask + minuteMask;
							
							addHour(null);
							m_picture = m_picture + " " + hourPicture;
							m_mask = m_mask + hourMask;
							break;
						
					}
				
				}
				
				// Now set the format based on pattern returned
				if(myMode == DATE_MODE)
				{
					// DATE_MODE and TIME_MODE replace the combined pattern with the locale's
					// date-only or time-only SHORT pattern, so formatting covers only the part
					// being entered; DATE_TIME_MODE keeps the combined pattern.
					SimpleDateFormat dfDate = (SimpleDateFormat)DateFormat.getDateInstance(style,myLocale);
					dateFormat.applyPattern(dfDate.toPattern());
				}
				if(myMode == TIME_MODE)
				{
					SimpleDateFormat dfTime = (SimpleDateFormat)DateFormat.getTimeInstance(style,myLocale);
					dateFormat.applyPattern(dfTime.toPattern());
				}
	
				/*
				*  Remove the time zone and seconds fields, together with
				*  their leading separators, from the time pattern.
				*/
				if((myMode == TIME_MODE) || (myMode == DATE_TIME_MODE))
				{

					// thisPattern is still "" in DATE_MODE and is filled only from here on.
					thisPattern = dateFormat.toPattern();
					if(thisPattern.indexOf('z') != -1)
					{
						int index;
						// time zone - remove
						if(this.twelveHourClock)
						{
							// Separator between the AM/PM marker and the zone in the raw pattern.
							// One character is dropped where that separator plus z starts, then
							// the first z. Example: "h:mm a z" has separator " ", " z" sits at 6,
							// and the result is "h:mm a".
							this.secondTimezone = SeparatorParser('a','a','z');
							index = thisPattern.indexOf(String.copyValueOf(secondTimezone) + "z");
							thisPattern = thisPattern.substring(0, index) + thisPattern.substring(index + 1);
							index = thisPattern.indexOf("z");
							thisPattern = thisPattern.substring(0, index) + thisPattern.substring(index + 1);
						}
						else
						{	
							// Same removal for a 24-hour pattern, with the separator taken between
							// the seconds and the zone.
							this.secondTimezone = SeparatorParser('s','s','z');
							index = thisPattern.indexOf(String.copyValueOf(secondTimezone) + "z");
							thisPattern = thisPattern.substring(0, index) + thisPattern.substring(index + 1);
							index = thisPattern.indexOf("z");
							thisPattern = thisPattern.substring(0, index) + thisPattern.substring(index + 1);
						}
						dateFormat.applyPattern(thisPattern);
					}
				
					// second - remove
					if(thisPattern.indexOf('s') != -1)
					{
						int index;
						// Example h:mm:ss a: the separator is ":", so ":s" is found at 4. Its
						// colon is dropped, giving h:mmss a, and the loop then removes each s to
						// leave h:mm a.
						this.minutesecond = SeparatorParser('m','m','s');
						index = thisPattern.indexOf(String.copyValueOf(minutesecond) + "s");
						thisPattern = thisPattern.substring(0, index) + thisPattern.substring(index + 1);
						while(thisPattern.indexOf('s') != -1)
						{
							index = thisPattern.indexOf('s');
							thisPattern = thisPattern.substring(0, index) + thisPattern.substring(index + 1);
						}
						dateFormat.applyPattern(thisPattern);
					}
				}
	
				if ((myMode == DATE_MODE)||(myMode == DATE_TIME_MODE))
				{
					thisPattern = dateFormat.toPattern();
					// pattern contains yy or y - chg to yyyy		
					if(thisPattern.indexOf('y') != -1)
					{
						// Example M/d/yy: index is 4, the loop deletes the y run and yyyy is
						// inserted at 4, giving M/d/yyyy to match the four-place year picture.
						// Each pass deletes at the same index, so the y letters must be
						// contiguous.
						int index = thisPattern.indexOf("y");
						while(thisPattern.indexOf('y') != -1)
						{
							thisPattern = thisPattern.substring(0, index) + thisPattern.substring(index + 1);
						}
						thisPattern = thisPattern.substring(0, index) + "yyyy" + thisPattern.substring(index);
						dateFormat.applyPattern(thisPattern);
					}
				}

				/*
				* Finish making all single digit pattern characters into
				* double digit (e.g. M -> MM )
				*/
				String dfPattern = dateFormat.toPattern();
				
				// month
				int monthIndex = dfPattern.indexOf("M", 0);
				// Only the first M is checked. A lone M gets a second M inserted in front, so
				// M/d/yyyy becomes MM/d/yyyy, while MM or MMM stay as they are.
				if(monthIndex >= 0)
				{
					if (!dfPattern.regionMatches(monthIndex, "MM", 0,2)) 
					{
						StringBuffer dfPatternStringBuffer = new StringBuffer(dfPattern);
						dfPatternStringBuffer.insert(monthIndex, 'M');
						dfPattern = dfPatternStringBuffer.toString();
						dateFormat.applyPattern(dfPattern);
					}
				}
					
				// date
				dfPattern = dateFormat.toPattern();
				// The day is padded the same way: MM/d/yyyy becomes MM/dd/yyyy, filling the
				// two-place day picture.
				int dayIndex = dfPattern.indexOf("d", 0);
				if(dayIndex >= 0)
				{
					if (!dfPattern.regionMatches(dayIndex, "dd",0,2)) 
					{
						StringBuffer dfPatternStringBuffer = new StringBuffer(dfPattern);
						dfPatternStringBuffer.insert(dayIndex, 'd');
						dfPattern = dfPatternStringBuffer.toString();
						dateFormat.applyPattern(dfPattern);
					}
				}
				
				// hour
				dfPattern = dateFormat.toPattern();
				// h and then H are padded in the same way, e.g. h:mm a becomes hh:mm a; minutes
				// are not touched.
				int hourIndex = dfPattern.indexOf("h", 0);
				if(hourIndex >= 0)
				{
					if (!dfPattern.regionMatches(hourIndex, "hh", 0,2)) 
					{ 
						StringBuffer dfPatternStringBuffer = new StringBuffer(dfPattern);
						dfPatternStringBuffer.insert(hourIndex, 'h');
						dfPattern = dfPatternStringBuffer.toString();
						dateFormat.applyPattern(dfPattern);
					}
				}
					
				// hour - 24 hour clock
				dfPattern = dateFormat.toPattern();
				int hourHIndex = dfPattern.indexOf("H", 0);
				if(hourHIndex >= 0)
				{
					if (!dfPattern.regionMatches(hourHIndex, "HH", 0,2)) 
					{ 
						StringBuffer dfPatternStringBuffer = new StringBuffer(dfPattern);
						dfPatternStringBuffer.insert(hourHIndex, 'H');
						dfPattern = dfPatternStringBuffer.toString();
						dateFormat.applyPattern(dfPattern);
						
					}
				}
		}
		else
 			throw new IllegalArgumentException(
					"Mode for MaskedDateTimeI18NField must be 0, 1, or 2");
	}

	
	private void addMonth(String Separator)
	{
		months = new String[12];
		
		months = new String []  { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
		
		// The month takes two entry places under the mask ##.
		monthPicture = "__";
		monthMask = "##";
		
		// drop the last element if it is empty
		String last = months[months.length-1];

		if(last == null || last.length() <= 0)
		{
			String[] trimmed = new String[months.length-1];
			months = trimmed;
		}
	}

	private void addYear(String Separator)
	{
		// We always use a four digit year
		yearPicture = "____";
		// Four places to match the yyyy that initDateTime writes into the pattern.
		yearMask = "####";
	}
	
	private void addDate(String Separator)
	{
		datePicture = "__";
		dateMask = "##";
	}
	
	private void addHour(String Separator)
	{
		hourPicture = "__";
		// Hour and minute use the mask 00 where the date pieces use ##; MaskedTextField decides
		// what each mask character means.
		hourMask = "00";
	}
	
	private void addMinute(String Separator)
	{
		minutePicture = "__";
		minuteMask = "00";
	}

	private void addAMPM()
	{
		String[] ampm = dateFormatSymbols.getAmPmStrings();
		
		// A character the two markers share stays a literal and each other one is an entry place,
		// so "AM"/"PM" give "_M" with a single mask character.
		ampmPicture = "";
		ampmMask = "";
		// A marker shorter than the other is padded with spaces. For example, a.m. and p.m. give
		// the picture _.m. and the mask U, and identical markers give no mask character at all.
		for (int i = 0; i < Math.max(ampm[0].length(), ampm[1].length()); i++)
		{
			char am = i < ampm[0].length() ? ampm[0].charAt(i) : ' ';
			char pm = i < ampm[1].length() ? ampm[1].charAt(i) : ' ';
			ampmPicture += (am == pm) ? String.valueOf(am) : "_";
			ampmMask += (am == pm) ? "" : "U";
		}
	}
	
	/**
	 * Returns 2*indexb+indexc. indexb is 0, 1 or 2 when the first field found is
	 * firstLower/firstUpper, second or third, and indexc from subParser tells which of the
	 * remaining two comes next. Example d.M.yy: d first gives 1, M before y gives 0, so the result
	 * is 2.
	 */
	private int OrderParser(char firstLower, char firstUpper, char second, char third)
	{
		char charIterator = formatDateTime[0];
		int index = 0;
		int indexb;
		int indexc;

		while ((charIterator != firstLower) && (charIterator != firstUpper) && (charIterator != second) && (charIterator != third))
		{
			index++;
			charIterator = formatDateTime[index];
		}

		// Scanning resumes after the first match; further letters of that same field are passed
		// over, since subParser looks only for the other two fields.
		index++;
		
		if (charIterator == third)
		{
			indexb = 2;
			indexc = subParser(firstLower, firstUpper, second, index);
		}
		else if (charIterator == second)
		{
			indexb = 1;
			indexc = subParser(firstLower, firstUpper, third, index);
		}
		else
		{
			indexb = 0;
			indexc = subParser(second, second, third, index);
		}
		return (2 * indexb + indexc);
	}
	
	/**
	 * Returns the characters between the run of the first field found among lower/upper/other and
	 * the next paired field: up to other if the run was lower or upper, up to lower or upper if it
	 * was other. Example: M/d/yy with 'd','d','y' finds d and copies "/" up to y.
	 */
	private char[] SeparatorParser(char lower, char upper, char other)
	{
		int index = 0;
		int index2 = 0;
		// Scratch buffer as long as the pattern, which bounds any separator; only the filled part
		// is copied into trio2 and returned.
		char [] trio = new char[formatDateTime.length];
		char charIterator1 = formatDateTime[index];
	
		while ((charIterator1 != lower) && (charIterator1 != upper) && (charIterator1 != other))
		{
			index++;
			charIterator1 = formatDateTime[index];
		}
		
		char whatFollows = charIterator1;
		index++;
		
		charIterator1 = formatDateTime[index];
		
		// Skips the rest of the run, so MM or yy counts as one field.
		while (whatFollows == charIterator1)
		{
			index++;
			charIterator1 = formatDateTime[index];
		}
		
		if (whatFollows != other)
		{
			while (charIterator1 != other)
			{
				trio[index2] = charIterator1;
				index2++;
				index++;
				charIterator1 = formatDateTime[index];
			}
		}
		else
		{
			while (!(charIterator1 == lower || charIterator1 == upper))
			{
				trio[index2] = charIterator1;
				index2++;
				index++;
				charIterator1 = formatDateTime[index];
			}
		}
		
		char [] trio2 = new char[index2];
		
		for (index = 0; index < index2; index++)
		{
			trio2[index] = trio[index];
		}
		
		return trio2;
	}
	
	/**
	 * Scans from index and returns 1 if second is met before first or firstUpper, otherwise 0.
	 */
	private int subParser (char first, char firstUpper, char second, int index)
	{
		char charIterator2 = formatDateTime[index];

		while (charIterator2 != first && charIterator2 != firstUpper && charIterator2 != second)
		{
			index++;
			charIterator2 = formatDateTime[index];
		}
		
		if (charIterator2 == second)
			return 1;
		else
			return 0;
	}
	
	/**
	 * Resets every piece so that initDateTime concatenates from empty. Pieces of a part that is
	 * not built stay "", so a TIME_MODE picture starts directly with its first time field.
	 */
	private void initMaskPicture()
	{
		m_mask = "";
		m_picture = "";
		this.monthPicture = "";
		this.yearPicture = "";
		this.datePicture = "";	
		this.hourPicture = "";
		this.minutePicture = "";
		this.ampmPicture = "";

		this.monthMask = "";
		this.yearMask = "";
		this.dateMask = "";
		this.hourMask = "";
		this.minuteMask = "";
		this.ampmMask = "";
	}
	
	/**
	 * Method setDate
	 * @param aDate
	 */
	public void setDate(Date aDate)
	{
		String textDate ;
		
		Logger logger = LogFactory.getLogger(this.getClass().getName());

		textDate = null;

		if(aDate == null)
		{
			if(logger.isActive())
			{
				logger.debug(this, "DateTimeI18NField. setDate. Date is NULL");
			}
		}
		else
		{
			// Formats with the rewritten pattern, e.g. MM/dd/yyyy hh:mm a, so each field fills its
			// two- or four-place slot; a null date passes null to setText.
			textDate = this.dateFormat.format(aDate);
	
			if(logger.isActive())
			{
				StringBuilder sb = new StringBuilder(128);
				sb.append("DateTimeI18NField. setDate.");
				sb.append("\ntextDate: [").append(textDate).append("]");
				sb.append("\ndf.toPattern(): [").append(this.dateFormat.toPattern()).append("]");
			
				sb.append("\nm_picture: [").append(m_picture).append("]");
				sb.append("\nm_mask: [").append(m_mask).append("]");

				logger.debug(this, sb.toString());
			}
		}
		
		this.setText( textDate );
	}

	/**
	 * Method getDate
	 * @return Date
	 * @throws ParseException
	 */
	public Date getDate() throws ParseException
	{
		Date currentDate = new Date();
		// Strict parsing, so an out-of-range value such as month 13 throws ParseException instead
		// of rolling over.
		dateFormat.setLenient(false);
		String currentStringDate = this.getUnfilteredText().trim();
		// Blank text, or exactly 0000 after trimming, yields null without parsing.
		if(currentStringDate.equals("") || currentStringDate.equals("0000"))
			currentDate = null;
		else
		{
			currentStringDate = this.getText();
			currentDate = dateFormat.parse(currentStringDate);
		}
		return currentDate;
	}
		
	
	public String getPattern()
	{
		// Returns the rewritten pattern, not the locale's original SHORT pattern.
		return this.dateFormat.toPattern();
	}

	/**
	 * Method getPicture
	 * @return String
	 */
	public String getPicture()
	{
		return m_picture;
	}

	/**
	 * Method getMask
	 * @return String
	 */
	public String getMask()
	{
		return m_mask;
	}


	// ======================================================================
	/**
	* Return textual description of this class.
	* @return class description and revision string
	*/
	public String toString()
	{
		StringBuffer         buff;

		buff = new StringBuffer();
		// Only the class name and RCS_REVISION are shown, with no field values.
		buff.append( this.getClass().getName() ).append( '[' );
		buff.append( RCS_REVISION ).append( ',' );

		buff.append( ']' );
		return ( buff.toString() );
	}

	
	public void finalize()
		throws Throwable
	{
		final String methodName = "dtor";

		// Logs the object through RTWatchDog before the parent finalizer runs.
		RTWatchDog.println( this + "." + methodName );

		super.finalize();
	}


}
