/*
 * Builds the HTML body of the page shown once a job request has been accepted. It shows a heading
 * with the user's name, a table whose job ID links to the status page beside the description and
 * comment, and a parameter summary with one row per parameter giving its prompt, selected operator
 * and value. The constructor stores the bean and session ID in inherited fields and looks up the
 * user profile, which writeHtmlBody later reads. Row colours alternate through the _bgColor field,
 * which setBgColor flips after each row, so the colour carries over between calls on the same
 * instance.
 */
package com.lanladex.ta.aa.webservices.odjs.ui;

import com.lanladex.ta.aa.exceptions.session.SessionMgrException;
import com.lanladex.ta.aa.interfaces.session.SessionManager;
import com.lanladex.ta.aa.interfaces.session.SessionManagerProxy;
import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.services.usermgr.UserProfile;
import com.lanladex.ta.aa.util.RTWatchDog;
import com.lanladex.ta.aa.webservices.odjs.beans.BusPrcssSubBean;
import com.lanladex.ta.aa.webservices.odjs.beans.ParmOpIndBean;
import com.lanladex.ta.aa.webservices.odjs.beans.ProcDdLitVw1Bean;

/**
 * Places other UI class.
 * 
 * @stereotype place
 */
public class JobSubmitSummaryUi extends JobParametersUi

{
	/**
	 * These three fields are set only by the second constructor, and they stay null when the
	 * session lookup fails; the heading in writeHtmlBody allows for a null profile.
	 */
	SessionManager session;
	UserProfile userProfile;
	String sysusrID;
	/**
	 * This holds the background of the next parameter row. It starts at "white" and is never
	 * reset, so a second call to writeHtmlBody continues from whatever colour the previous call
	 * left.
	 */
	private String _bgColor = "white";

	public JobSubmitSummaryUi()
	{
	}

	public JobSubmitSummaryUi(BusPrcssSubBean bean, String sessionID)
	{
		// The bean and session ID are stored before the lookup, so they are set even when
		// getUserProfile throws.
		_busPrcssSubBean = bean;
		_sessionID = sessionID;

		try {
			
			session = new SessionManagerProxy();
			userProfile = session.getUserProfile(sessionID);
			sysusrID = userProfile.getSysusrID();

		}
		catch (SessionMgrException ex) {
				// A failed lookup is only printed, so construction still succeeds and the page is
				// written with an empty user name.
				ex.printStackTrace();
		} 
	}

	/**
	 * Writes HTML Body(s).
	 */
	public FastStringBuffer writeHtmlBody(FastStringBuffer buffer)

	{
		try {
			buffer.append("<form>\n");
			buffer.append("<table border = 0 bgcolor = '#e8e8e8'  align = center cellspacing = 0 width = 70%>\n");
			buffer.append("<tr bgcolor = white>\n");
			buffer.append
			("<td align = left valign = top height = 40 colspan = 2 >\n");
			// When no profile was found the heading ends in an empty string instead of failing on
			// a null profile.
			buffer.append
			("<font size = '5' face = 'arial, Helvetica, sans-serif'>Job Submitted for user: "+(userProfile != null ? userProfile.getFirstName()+" "+userProfile.getLastName() : "")+"</font>\n");
			buffer.append("</td>\n");
			buffer.append("</tr>\n");
			buffer.append("<table border = 1 align = center width = 70%>\n");
			buffer.append("<tr>\n");
			buffer.append("<th bgcolor = '#clclcl' width = 25%>Job ID</th>\n");
			buffer.append
			("<th bgcolor = '#clclcl' width = 75%>Job Description</th>\n");
			buffer.append("</tr>\n");
			buffer.append("<tr bgcolor = 'white'>\n");
			buffer.append
			("<td align = left valign = middle width = 100>\n");
			buffer.append
			("<font size = '2' face = 'arial, Helvetica, sans-serif'><a href=\"OdjsJobStatusPage?sessionID="+_sessionID+"\"");
			buffer.append
			("><b>"+ _busPrcssSubBean.getBusPrcssSubAttrBean().getbpJobId() +"</a></b></font>\n");
			
			buffer.append("</td>\n");
			buffer.append
			("<td align = left valign = middle width = 295 >\n");
			buffer.append
			("<font size = '2' face = 'arial, Helvetica, sans-serif'><b>"+ _busPrcssSubBean.getBusPrcssSubAttrBean().getbusPrcssDesc() +"</b></font>\n");
			buffer.append("</td>\n");
			buffer.append("</tr>\n");
			buffer.append("<tr>\n");
			buffer.append
		("<td colspan= 3 >\n");
			buffer.append
			("<font size = '2' face = 'arial, Helvetica, sans-serif'><b>"+encodeHtml(_busPrcssSubBean.getBusPrcssSubAttrBean().getCmtTxt())+"</b></font>\n");
			buffer.append("</td>\n");
			buffer.append("</tr>\n");
			buffer.append("</table>\n");
			buffer.append
			("<table border = 0 bgcolor= 'white'  align = center cellspacing = 0 width = 70%>\n");
			buffer.append("<tr>\n");
			buffer.append("<td align = left valign=top colspan=2>\n");
			buffer.append
			("<font size = '2' face = 'arial, Helvetica, sans-serif'>*Select the Job ID to view the job status</font>\n");
			buffer.append("</td>\n");
			buffer.append("</tr>\n");
			buffer.append("</table>\n");
			// This closes the outer heading table opened at the top; the two tables before it are
			// nested inside it.
			buffer.append("</table>\n");
			buffer.append("<p>\n");
			
			buffer.append("<table border = 0 bgcolor = '#e8e8e8'  align = center cellspacing = 0 width = 70%>\n");
			buffer.append("<tr bgcolor = white>\n");
			buffer.append
			("<td align = left valign = top height = 40 colspan = 2 >\n");
			buffer.append
			("<font size = '5' face = 'arial, Helvetica, sans-serif'>Job Parameter Summary</font>\n");
			buffer.append("</td>\n");
			buffer.append("</tr>\n");
						

			buffer.append("<table border = 1 align = center width = 70%>\n");
			buffer.append("<tr>\n");
			buffer.append("<th bgcolor = '#clclcl' width = 50%>Job Parameter</th>\n");
			buffer.append
			("<th bgcolor = '#clclcl' width = 15%>Operator</th>\n");
			buffer.append
			("<th bgcolor = '#clclcl' width = 35%>Value</th>\n");
			buffer.append("</tr>\n");
				
				// Each bean in this array gets one row, in array order; an empty array leaves only
				// the column headings.
				ProcDdLitVw1Bean[] ProcBean = _busPrcssSubBean.getProcDdLitVw1List().getProcDdLitVw1Beans();
				
			for(int i=0;i< ProcBean.length; i++){
						
				buffer.append("<tr bgcolor="+_bgColor+">\n");
					
				buffer.append("<td align = left valign = middle>\n");
				buffer.append
				("<font size = '2' face = 'arial, Helvetica, sans-serif'><b>"+ ProcBean[i].getparmLitPrmpTxt() +"</b></font>\n");
				
				buffer.append("</td>");
				
				ParmOpIndBean[] ParmBean = ProcBean[i].getParmOpIndList().getParmOpIndBean();
				
				// Only the selected operator is shown, followed by the parameter value
				for(int b=0;b< ParmBean.length; b++){
					
					// Each operator flagged "1" adds both an operator cell and a value cell. A
					// parameter with no selected operator therefore gets only its prompt cell, and
					// two selected operators would repeat the value.
					if(ParmBean[b].getselFlg().equals("1")){
						buffer.append("<td align = left valign = middle>\n");
						buffer.append(ParmBean[b].getdsplyTxt()+"\n");
		
						buffer.append("</td>\n");
						System.out.println("Get Parm Value");
						buffer.append("<td align = left valign = middle>\n");
						buffer.append(encodeHtml(ProcBean[i].getparmVal()));
						buffer.append("</td>\n");
							
					}
				
				}
				buffer.append("</tr>\n");
				// The colour is flipped after each row, so rows run white, #e8e8e8, white and so
				// on.
				_bgColor = setBgColor();
			
			}
		
		// These two tags close the parameter table and the heading table that encloses it.
		buffer.append("</table>\n");
		buffer.append("</table>\n");
		buffer.append("</form>\n");
		buffer.append("</body>\n");
		
		}
		catch (AttributeNotSetException ex) {
			// Bean getters throw the checked AttributeNotSetException; it is wrapped unchecked
			// here, and anything already appended stays in the caller's buffer.
			throw new RuntimeException("Unable to write job summary page: " + ex.getMessage(), ex);
		}
		
		return buffer;

	}
	
	/**
	 * Alternates the row background color.
	 */
	public String setBgColor(){
	// The method switches between the two literal colours; any other value is left as it is and
	// returned unchanged.
	if (_bgColor == "white"){
		_bgColor = "#e8e8e8";
	}
	else if(_bgColor == "#e8e8e8"){
		_bgColor = "white";
	}
	
	return _bgColor;
	}

	public String toString()
	{
		StringBuffer buff = new StringBuffer();
		buff.append(super.toString());
		return buff.toString();
	}

	public void finalize() throws Throwable {
		// The instance is passed to RTWatchDog.dtor before the superclass finalizer runs.
		RTWatchDog
				.dtor(this);
		super.finalize();
	}
}
