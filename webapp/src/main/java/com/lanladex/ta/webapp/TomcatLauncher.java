package com.lanladex.ta.webapp;

import java.io.File;
import java.nio.file.Files;

import org.apache.catalina.startup.Tomcat;

/**
 * The start of the web application: an embedded Tomcat 8.0 on loopback serving this module's
 * src/main/webapp (web.xml, META-INF/context.xml) with every part on the class path.
 * Settings (system properties): webapp.port (8080), webapp.docBase (src/main/webapp),
 * and the ones that META-INF/context.xml names: LDAP.URL (the LDAP stand-in on 127.0.0.1:10389),
 * db.host (MariaDB, 127.0.0.1), crypto.key (the key file of the encrypted passwords, WEB-INF/crypto.key).
 */
public final class TomcatLauncher
{
    private TomcatLauncher()
    {
    }

    public static final String CONTEXT_PATH = "/ta";

    public static Tomcat start(int port, File docBase) throws Exception
    {
        setDefault("LDAP.URL", "ldap://127.0.0.1:10389");
        setDefault("db.host", "127.0.0.1");
        setDefault("crypto.key", new File(docBase, "WEB-INF/crypto.key").getAbsolutePath());
        Tomcat tomcat = new Tomcat();
        tomcat.setBaseDir(Files.createTempDirectory("webapp-tomcat").toString());
        tomcat.setPort(port);
        tomcat.getConnector().setProperty("address", "127.0.0.1");
        tomcat.enableNaming();
        // the batch runner finds its server as the MBean Catalina:type=Server
        tomcat.getEngine().setName("Catalina");
        // the parts, the Tomcat plug-ins and the web application's classes share this class path
        tomcat.getServer().setParentClassLoader(TomcatLauncher.class.getClassLoader());
        tomcat.addWebapp(CONTEXT_PATH, docBase.getAbsolutePath());
        tomcat.start();
        return tomcat;
    }

    private static void setDefault(String key, String value)
    {
        if (System.getProperty(key) == null)
            System.setProperty(key, value);
    }

    public static void main(String[] args) throws Exception
    {
        Tomcat tomcat = start(Integer.getInteger("webapp.port", 8080),
                              new File(System.getProperty("webapp.docBase", "src/main/webapp")));
        System.out.println("web application on http://127.0.0.1:" + tomcat.getConnector().getLocalPort() + CONTEXT_PATH + "/");
        // Ctrl-C stops the application, so its servlets are destroyed (OrangeLogInitServlet logs the shutdown)
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try
            {
                tomcat.stop();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }));
        tomcat.getServer().await();
    }
}
