/*
 * Builds an XML listing of the library files in a fixed directory, and offers a helper that tells
 * whether a path resolves somewhere else. getFiles lists the non-directory entries of libsLocation
 * whose names start with a prefix. getLibraryDetails turns each such name into a lib element,
 * parsing a name, version and release from jar names in one of three prefix forms. The location
 * fields are public and static, and each derived path is computed once when the class loads.
 */
package com.lanladex.ta.aa.dao.catalina;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A function class that reads the library directory and creates a 
 * xml definition of the libraries found.
 */
public class LibReader {
    public static String directoryLocation = "/opt/isv/THDDAO";
    /**
     * Derived from directoryLocation when the class loads, so reassigning directoryLocation later
     * does not change this path; to scan elsewhere, set libsLocation directly.
     */
    public static String libsLocation = directoryLocation + "/lib";
    public static String linksLocation = libsLocation + "/lnks";
    
    /**
     * Passed to getFiles as the filename prefix, so only entries beginning with it appear in the
     * XML.
     */
    public static String FILES = "THDDAO";
    
    public static void main(String[] args){
        try {
            String xml = LibReader.getLibraryDetails();
            System.out.println(xml);
        } catch (RuntimeException e){
            e.printStackTrace();
        }
    }

    /**
     * Every listed file gets a lib element holding its filename. Only names that end in .jar and
     * start with one of the three recognised prefixes also get name, version or release elements.
     * An empty listing yields an empty libraries element.
     */
    public static String getLibraryDetails() {
        StringBuilder buf = new StringBuilder();
        buf.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
        buf.append("<libraries>\n");
        for (String filename : getFiles(FILES)) {
            if (filename != null) {
                buf.append("  <lib>\n");
                buf.append("    <filename>" + filename + "</filename>\n");

                if (filename .endsWith(".jar")) {
                    if (filename.startsWith("THDDAO.")) {
                        buf.append("    <name>DAO Framework</name>\n");
                        
                        int start = filename.indexOf("THDDAO.");
                        if (start != -1 ) {
                            start += "THDDAO.".length();
                            // For THDDAO.1.2.jar, start is 7 and end is 10, which gives version
                            // 1.2.
                            int end = filename.lastIndexOf(".jar");
                            if (end != -1) {
                                // For the bare name THDDAO.jar, start is 7 but end is 6, so
                                // substring throws and the catch leaves the element without a
                                // version.
                                try {
                                    buf.append("    <version>"
                                            + filename.substring(start, end)
                                            + "</version>\n");
                                } catch ( IndexOutOfBoundsException e) {}
                            }
                        }
                    } else if (filename.startsWith("THDDAO-2.")) {
                        buf.append("    <name>DAO Framework</name>\n");
                        
                        // Only names starting with THDDAO-2. reach this branch, so the version
                        // keeps the leading 2; THDDAO-2.5.jar gives 2.5.
                        int start = filename.indexOf("THDDAO-");
                        if (start != -1 ) {
                            start += "THDDAO-".length();
                            int end = filename.lastIndexOf(".jar");
                            if (end != -1) {
                                try {
                                    buf.append("    <version>"
                                            + filename.substring(start, end)
                                            + "</version>\n");
                                } catch ( IndexOutOfBoundsException e) {}
                            }
                        }
                    }  else if (filename.startsWith("THDDAO_")) {
                        int start = filename.indexOf("THDDAO_");
                        if (start != -1 ) {
                            start += "THDDAO_".length();
                            // Dot-separated fields follow the prefix: THDDAO_core.1.4.jar yields
                            // name core, then version 1 from the next field, then release 4 from
                            // the field before .jar.
                            int end = filename.indexOf(".", start);
                            if (end != -1) {
                                /* Expected format
                                 THDDAO_NAME.VERSION.RELEASE.jar
                                 */
                                 try {
                                    buf.append("    <name>" 
                                            + filename.substring(start,end)
                                            + "</name>\n");
                                    
                                    start = end + 1;
                                    if (start < filename.length()) {
                                        end = filename.indexOf(".", start);
                                        if (end != -1) {
                                            buf.append("    <version>"
                                                + filename.substring(
                                                    start,end)
                                                + "</version>\n");
                                        } 
                                        
                                        start = end + 1;
                                        if (start < filename.length()) {
                                            end = filename.indexOf(".", start);
                                            if (end != -1) {
                                                buf.append("    <release>"
                                                        + filename.substring(
                                                            start,end)
                                                        + "</release>\n");
                                            }  
                                        } 
                                    }
                                } catch ( IndexOutOfBoundsException e) {}
                            }
                        }
                    }                    
                }
               buf.append("  </lib>\n");
            }
        }
        buf.append("</libraries>");
        return buf.toString();
    }

    /**
     * Matches names by plain prefix rather than by a pattern syntax, and skips subdirectories. It
     * returns an empty list when libsLocation is missing or is not a directory. The order is
     * whatever File.list returns, which is not guaranteed.
     */
    public static List<String> getFiles(final String pattern) {
        List<String> files = new ArrayList<String>();
        File mainDirectory = new File(libsLocation);
        if (mainDirectory.exists() && mainDirectory.isDirectory()) {
            String[] fileNames = mainDirectory.list(new FilenameFilter() {

                @Override
                public boolean accept(File dir, String name) {
                    if (name != null) {
                        if (name.startsWith(pattern)) {
                           // Resolved against the listed directory, because name alone is relative
                           // to that directory and not to the working directory.
                           File aFile = new File(dir, name);
                            if (!aFile.isDirectory()) {
                                return true;
                            }
                        }
                    } 
                    return false;
                }
                });
            // File.list returns null on an I/O error, which leaves the list empty instead of
            // failing.
            if (fileNames != null) {
                for (String aFile : fileNames) {
                    if (aFile != null) {
                        files.add(aFile);
                    }
                }
            }
        }
        return files;
    }
    
    /**
     * Returns true for a path that does not exist, including a symbolic link whose target is
     * missing, since exists follows links. Otherwise it compares the absolute and canonical forms,
     * so it also returns true for . or .. segments; getCanonicalPath may throw IOException.
     */
    public static boolean isLink(File file) throws IOException,
    IllegalArgumentException {
        if (file == null) {
            throw new IllegalArgumentException("File parameter cannot be null");
        }

        if (!file.exists()) {
            return true;
        }
        
        String cnnpath = file.getCanonicalPath();
        String abspath = file.getAbsolutePath(); 
    
        if (abspath != null ) {
            return !abspath.equals(cnnpath);
        }
        return false;
    }
}
