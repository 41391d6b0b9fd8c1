package com.lanladex.ta.aa.log4j;

import java.util.ArrayList;
import java.util.HashMap;

//Disable public constructor and use _instance variable
//to provide access to the class's variables


public class LoggerClassEnabled {
    public static LoggerClassEnabled _instance = null;
    private HashMap<String, String> classList = new HashMap<String, String>();

   // private constructor.
   private LoggerClassEnabled() {
      // nothing
   }
   
   /***Adds a class logger to the classList HashMap ie: com.lanladex.ta.aa***/
    public void AddClassLogger(String className, String debugLevel){
    this.classList.put(className, debugLevel);
    System.out.println("Adding className: " + className + ", and debugLevel: " + debugLevel + " to classList");
    }
    
    /***Removes a classlogger from HashMap ie: com.lanladex.ta.aa***/
    public void RemoveClassLogger(String className){
    this.classList.remove(className);
    System.out.println("Removing className: "+ className);
    }
    
    /***Iterates through keySet() and returns an Array List of LoggerElement(String, String) to LogManager****/
    public ArrayList<LoggerElement> getLoggers(){
        ArrayList<LoggerElement> array = new ArrayList<LoggerElement>();
        for(String key: this.classList.keySet()){
            String value = this.classList.get(key);
            array.add(new LoggerElement(key, value));
            }
        return array;
    }

   public static LoggerClassEnabled getInstance()
   {
      if(_instance == null) {
         _instance = new LoggerClassEnabled();
         return _instance;
      } else {
         System.out.println(_instance);
         return _instance;
      }

   }

    
}
