package com.lanladex.ta.aa.markup.html;

/**
 * The constants here will be used during construction and for
 * field validation of HTML tags.
 */

public interface HTMLConstants {
  
  /**
   * As a single character, it means zero pixels high or wide,
   * but it also can mean absolutely nothing.
   */
  public static final String ZERO = "0";
  
  /**
   * As used as a table or frame width or height.
   */
  public static final String PERCENT_100 = "100%";
  
  /**
   * As used to fill in table frames.
   */
  public static final String PERCENT_33 = "33%";
  
  /**
   * Separates query parameters in getFrameURL, as in "...=id&LOCALE=en_US".
   */
  public static final String AMPERSAND = "&";

  /**
   * Prefixed to the host in getFrameURL only when a host is set; otherwise the frame URL stays
   * relative.
   */
  public static final String HTTP = "http://";

  /**
   * Put between host and port in getFrameURL, and only when a port other than -1 is set.
   */
  public static final String COLON = ":";

  /**
   * &nbsp is a space for those of us who need it translated. 
   */
  public static final String nbsp = "&nbsp;";

  /**
   * HTML tag capital A.
   * <p>Defines an anchor which can be used as a link or target anchor to a destination</p>
   */
  public static final String A = "A";

  /**
   * HTML tag attribute id ACTION.
   * <p>The URL a form is submitted to.</p>
   */
  public static final String ACTION = "ACTION";

  /**
   * HTML tag attribute id ALIGN.
   * <p>div, p, h1...h6, legend, applet, hr, br, img, caption, table, tr, td, th. ALIGN</p>
   */
  public static final String ALIGN = "ALIGN";

  /**
   * HTML tag capital B.
   * <p>Bold text</p>
   */
  public static final String B = "B";

  /**
   * HTML tag attribute id BGCOLOR.
   * <p>body, table, tr, td, th. HTML tag attribute id BGCOLOR</p>
   */
  public static final String BGCOLOR = "BGCOLOR";

  /**
   * HTML tag attribute id BIG.
   * <p>Big text</p>
   */
  public static final String BIG = "BIG";

  /**
   * HTML color attribute for BLACK.
   * <p>Color HEX value for BLACK #000000</p>
   */
  public static final String BLACK = "#000000";

  /**
   * HTML tag attribute BLOCKQUOTE.
   * <p>Indented text</p>
   */
  public static final String BLOCKQUOTE = "BLOCKQUOTE";

  /**
   * HTML tag BODY.
   * <p>The body of the document</p>
   */
  public static final String BODY = "BODY";

  /**
   * HTML tag attribute BORDER.
   * <p>table, frame. BORDER</p>
   */
  public static final String BORDER = "BORDER";

  /**
   * HTML tag attribute BORDERCOLOR.
   * <p>table, frame. BORDERCOLOR</p>
   */
  public static final String BORDERCOLOR = "BORDERCOLOR";

  /**
   * HTML tag capital BR.
   * <p>A BREAK (line break)</p>
   */
  public static final String BR = "BR";

  /**
   * HTML tag capital BUTTON.
   * <p>Allows you to make a button on a form</p>
   */
  public static final String BUTTON = "BUTTON";

  /**
   * HTML tag capital CENTER.
   * <p>Center the content</p>
   */
  public static final String CENTER = "CENTER";

  /**
   * HTML tag capital COLOR.
   * <p>Alternate color attribute name</p>
   */

  public static final String COLOR = "COLOR";

  /**
   * HTML frameset attribute COLS.
   * <p>Values now used in frames and framesets</p>
   */
  public static final String COLS = "COLS";

  /**
   * HTML tag capital DIV.
   * <p>A change in a section of the contents</p>
   */
  public static final String DIV = "DIV";

  /**
   * HTML tag capital FONT.
   * <p>Changing the font</p>
   */
  public static final String FONT = "FONT";

  /**
   * HTML tag capital FORM.
   * <p>Welcome to the world of forms!</p>
   */
  public static final String FORM = "FORM";

  /**
   * HTML frame tag capital FRAME.
   * <p>Welcome to the world of frames!</p>
   */
  public static final String FRAME = "FRAME";

  /**
   * HTML tag attribute FRAMEBORDER.
   * <p>Do we have a border?</p>
   */
  public static final String FRAMEBORDER = "FRAMEBORDER";

  /**
   * HTML frameset tag capital FRAMESET.
   * <p>A big change!</p>
   */
  public static final String FRAMESET = "FRAMESET";

  /**
   * Form method attribute GET.
   * <p>HTTP Verb for requesting data from a webserver. Don't change anything. Just pull some values back.</p>
   */
  public static final String GET = "GET";

  /**
   * HTML color attribute for GREEN.
   * <p>Color HEX value for GREEN 008000</p>
   */
  public static final String GREEN = "008000";

  /**
   * HTML tag capital H1.
   * <p>Big Heading Level 1</p>
   */
  public static final String H1 = "H1";

  /**
   * HTML tag capital H2.
   * <p>Big Heading Level 2 just below the previous big heading</p>
   */
  public static final String H2 = "H2";

  /**
   * HTML tag capital H3.
   * <p>Heading level 3</p>
   */
  public static final String H3 = "H3";

  /**
   * HTML tag capital HEAD.
   * <p>Containes important stuff in the header</p>
   */
  public static final String HEAD = "HEAD";

  /**
   * HTML tag attribute HEIGHT.
   * <p>How tall?</p>
   */
  public static final String HEIGHT = "HEIGHT";

  /**
   * HTML tag attribute value HIDDEN.
   * <p>Don't see me.</p>
   */
  public static final String HIDDEN = "HIDDEN";

  /**
   * HTML tag capital HR.
   * <p>Horizontal Rule. A line across a page.</p>
   */
  public static final String HR = "HR";

  /**
   * HTML tag attribute value HREF.
   * <p>Good luck finding it without it.</p>
   */
  public static final String HREF = "HREF";

  /**
   * HTML tag value HTML.
   * <p>To continue with page contents and details</p>
   */
  public static final String HTML = "HTML";

  /**
   * HTML tag capital I.
   * <p>Italics on the text</p>
   */
  public static final String I = "I";

  /**
   * HTML tag capital IMG.
   * <p>IMG - image src=</p>
   */
  public static final String IMG = "IMG";

  /**
   * HTML tag capital INPUT.
   * <p>INPUT</p>
   */
  public static final String INPUT = "INPUT";

  /**
   * HTML language attribute for JavaScript.
   */
  public static final String JavaScript = "JavaScript";

  /**
   * HTML tag attribute value LANGUAGE.
   * <p>Scripting attribute</p>
   */
  public static final String LANGUAGE = "LANGUAGE";

  /**
   * HTML tag attribute value LEFT.
   * <p>Set the text and table alignment to the left.</p>
   */
  public static final String LEFT = "LEFT";

  /**
   * HTML tag capital LI.
   * <p> list item</p>
   */
  public static final String LI = "LI";

  /**
   * HTML tag MARGINHEIGHT.
   * <p> used in body, frame, and subwindow of nav4 and ie4 dhtml</p>
   */
  public static final String MARGINHEIGHT = "MARGINHEIGHT";

  /**
   * HTML tag MARGINWIDTH.
   * <p> used in body, frame, and subwindow of nav4 and ie4 dhtml</p>
   */
  public static final String MARGINWIDTH = "MARGINWIDTH";

  /**
   * HTML form tag attribute METHOD.
   * <p>The HTTP method a form is submitted with.</p>
   */
  public static final String METHOD = "METHOD";

  /**
   * HTML tag attribute NAME.
   * <p>The name of the FRAME item</p>
   */
  public static final String NAME = "NAME";

  /**
   * HTML tag attribute NOFRAMES.
   * <p>If frames are not supported, show the following instead.</p>
   */
  public static final String NOFRAMES = "NOFRAMES";

  /**
   * HTML tag attribute NOWRAP.
   * <p>nowrap signals that HTML text will not be wrapped.</p>
   */
  public static final String NOWRAP = "NOWRAP";

  /**
   * HTML tag attribute OBJECT.
   * <p> any media object including Java applets, ActiveX controls and frames</p>
   */
  public static final String OBJECT = "OBJECT";

  /**
   * HTML tag attribute OL.
   * <p> ordered list a.k.a. number list</p>
   */
  public static final String OL = "OL";

  /**
   * HTML tag attribute OPTION.
   * <p>A select field option item.</p>
   */
  public static final String OPTION = "OPTION";

  /**
   * HTML color attribute for ORANGE.
   * <p> Orange Color: FF9933</p>
   */
  public static final String ORANGE = "FF9933";

  /**
   * HTML tag attribute P.
   * <p> P paragraph</p>
   */
  public static final String P = "P";

  /**
   * HTML tag attribute POST.
   * <p> HTTP Verb for posting data to a webserver. Change something. Not just pull values back.</p>
   */
  public static final String POST = "POST";

  /**
   * HTML tag attribute PRE.
   * <p> Fixed width fonts, do not alter whitespace</p>
   */
  public static final String PRE = "PRE";

  /**
   * HTML tag attribute RIGHT.
   * <p> Set the text alignment to the right</p>
   */
  public static final String RIGHT = "RIGHT";

  /**
   * HTML frame tag attribute ROWS.
   * <p>Values now used in frames and framesets</p>
   */
  public static final String ROWS = "ROWS";

  /**
   * HTML tag attribute SCRIPT.
   * <p> Scripting tag attribute</p>
   */
  public static final String SCRIPT = "SCRIPT";

  /**
   * HTML tag attribute SELECT.
   * <p> A select field</p>
   */
  public static final String SELECT = "SELECT";

  /**
   * HTML tag attribute SELECTED.
   * <p> The item that has been selected is set to this value </p>
   */
  public static final String SELECTED = "SELECTED";

  /**
   * HTML tag attribute SIZE.
   * <p> Add size attribute</p>
   */
  public static final String SIZE = "SIZE";

  /**
   * HTML tag attribute SRC.
   * <p> The source of the FRAME.</p>
   */
  public static final String SRC = "SRC";

  /**
   * HTML form tag attribute value SUBMIT.
   * <p>Indicates that you're shipping out the goods.</p>
   */
  public static final String SUBMIT = "SUBMIT";

  /**
   * HTML tag attribute TABLE.
   * <p>A table.</p>
   */
  public static final String TABLE = "TABLE";

  /**
   * HTML tag attribute TARGET.
   * <p>target frame value TARGET.</p>
   */
  public static final String TARGET = "TARGET";

  /**
   * HTML tag attribute TD.
   * <p>data within a table cell</p>
   */
  public static final String TD = "TD";

  /**
   * HTML tag attribute TEXT.
   * <p>input TEXT of type text
   * TEXT</p>
   */
  public static final String TEXT = "TEXT";

  /**
   * HTML tag attribute TEXT_HTML content.
   * <p>text/html content
   * TEXT_HTML</p>
   */
  public static final String TEXT_HTML = "text/html";

  /**
   * HTML tag attribute TH.
   * <p>header within a table cell
   * TH</p>
   */
  public static final String TH = "TH";

  /**
   * HTML tag attribute TITLE.
   * <p>The title of the window.</p>
   */
  public static final String TITLE = "TITLE";

  /**
   * HTML tag attribute TR.
   * <p>TR row tag</p>
   */
  public static final String TR = "TR";

  /**
   * HTML tag TT attribute for a fixed width font.
   */
  public static final String TT = "TT";

  /**
   * HTML tag attribute TYPE.
   * <p>input id submit
   * TYPE</p>
   */
  public static final String TYPE = "TYPE";

  /**
   * HTML tag attribute UL.
   * <p>UL unordered list</p>
   */
  public static final String UL = "UL";

  /**
   * HTML tag attribute VALIGN.
   * <p>VALIGN middle or top or bottom</p>
   */
  public static final String VALIGN = "VALIGN";

  /**
   * HTML tag attribute VALUE.
   */
  public static final String VALUE = "VALUE";

  /**
   * HTML color attribute for WHITE.
   * <p>Color HEX value for WHITE #FFFFFF</p>
   */
  public static final String WHITE = "#FFFFFF";

  /**
   * HTML tag attribute WIDTH.
   * <p>table, frame WIDTH</p>
   */
  public static final String WIDTH = "WIDTH";

  /**
   * HTML color attribute for YELLOW.
   * <p>Color HEX value for YELLOW FFFF00</p>
   */
  public static final String YELLOW = "FFFF00";


  //String Javascript constants

  /**
   * <p> Navigates to the top</p>
   */
  public static final String _top = "_top";

  /**
   * <p> Event handler attribute onBlur</p>
   */
  public static final String onBlur = "onBlur";

  /**
   * <p> Event handler attribute onClick</p>
   */
  public static final String onClick = "onClick";

  /**
   * <p> Error event handler attribute onError</p>
   */
  public static final String onError = "onError";

  /**
   * <p> Event handler attribute onFocus</p>
   */
  public static final String onFocus = "onFocus";

  /**
   * <p> Event handler attribute onLoad</p>
   */
  public static final String onLoad = "onLoad";

  /**
   * <p> Event handler attribute onSubmit</p>
   */
  public static final String onSubmit = "onSubmit";

  /**
   * <p> Event handler attribute onUnload</p>
   */
  public static final String onUnload = "onUnload";

}
