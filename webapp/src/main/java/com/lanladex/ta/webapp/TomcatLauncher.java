package com.lanladex.ta.webapp;

import java.io.File;
import java.nio.file.Files;

import org.apache.catalina.startup.Tomcat;

/**
 * The start of the web application: an embedded Tomcat 8.0 on loopback serving this module's
 * src/main/webapp (web.xml, META-INF/context.xml) with every part on the class path.
 * Settings (system properties): webapp.port (8080), webapp.docBase (src/main/webapp),
 * and the ones that META-INF/context.xml names.
 */
public final class TomcatLauncher
{
    private TomcatLauncher()
    {
    }

    public static Tomcat start(int port, File docBase) throws Exception
    {
        Tomcat tomcat = new Tomcat();
        tomcat.setBaseDir(Files.createTempDirectory("webapp-tomcat").toString());
        tomcat.setPort(port);
        tomcat.getConnector().setProperty("address", "127.0.0.1");
        tomcat.enableNaming();
        // the parts, the Tomcat plug-ins and the web application's classes share this class path
        tomcat.getServer().setParentClassLoader(TomcatLauncher.class.getClassLoader());
        tomcat.addWebapp("", docBase.getAbsolutePath());
        tomcat.start();
        return tomcat;
    }

    public static void main(String[] args) throws Exception
    {
        Tomcat tomcat = start(Integer.getInteger("webapp.port", 8080),
                              new File(System.getProperty("webapp.docBase", "src/main/webapp")));
        System.out.println("web application on http://127.0.0.1:" + tomcat.getConnector().getLocalPort() + "/");
        tomcat.getServer().await();
    }
}
