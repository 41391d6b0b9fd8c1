/*
 * Holds one class name and its level as the pair that the registry returns and doGetLoggers prints
 * as XML. The setters let either field change after construction.
 */
package com.lanladex.ta.aa.log4j;

//Class Used to return ArrayList classList in LogManager
public class LoggerElement {
    private String className = null;//ie: com.lanladex.ta.aa
    private String debugLevel = null;//ie: DEBUG, INFO, WARN, ERROR, FATAL
    public LoggerElement(String clname, String level){
            className = clname;
            debugLevel = level;
    }
        public String getClassName() {
            return className;
        }
        public void setClassName(String classname) {
            this.className = classname;
        }
        public String getDebugLevel() {
            return debugLevel;
        }
        public void setDebugLevel(String debuglevel) {
            this.debugLevel = debuglevel;
        }
            @Override
        public String toString(){
            return "Class Name: " + this.getClassName()  + " Debug Level: " + this.getDebugLevel();
        }    

        /**
         * Builds a tab-indented logger block. For example, com.example.Foo at DEBUG gives
         * classname and debuglevel child elements with those values inserted as they are.
         */
        public String toXML(){
             return "\t<logger>\n" +
             "\t\t<classname>" + className + "</classname>\n" +
             "\t\t<debuglevel>" + debugLevel + "</debuglevel>\n" +
             "\t</logger>";

        }    
}
