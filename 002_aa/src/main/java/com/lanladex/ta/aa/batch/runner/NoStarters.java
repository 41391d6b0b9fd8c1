package com.lanladex.ta.aa.batch.runner;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Maps context root and servlet to two lists. The jobs list somehow indicates jobs that are to not start and their various sub-jobs haveing parent
 * references not yet started. The other list is comprised of parents to this latter jobs list.
 * <p/>
 * NOTE: Currently, this class is dependent on the lists being Sets so to avoid redundant additions.
 *
 */
/*package*/ class NoStarters implements Serializable {
    private static final long serialVersionUID = 7063840142831465832L;

    // MAP(contextRoot -> maps(servletName -> NoStartersLists))
    Map<String, Map<String, NoStartersLists>> mappings = new HashMap<>();

    public Map<String, Map<String, NoStartersLists>> getMappings(){

        return mappings;
    }

    public void setMappings(Map<String, Map<String, NoStartersLists>> mappings){
        this.mappings = mappings;
    }

    /**
     * Adds all entries from object passed
     * @param addNoStartJob NoStartJob
     */
    public void addAll(NoStarters addNoStartJob){
        if (addNoStartJob!=null){
            for (Map.Entry<String, Map<String, NoStartersLists>> contextRoots : addNoStartJob.getMappings().entrySet()) {
                String contextRoot = contextRoots.getKey();
                Map<String, NoStartersLists> servlets = contextRoots.getValue();

                final Map<String, NoStartersLists> existingServlets = mappings.get(contextRoot);
                // A missing context root stores the caller's servlet map itself, not a copy, so
                // later merges here also change the source object.
                if (existingServlets == null){
                    mappings.put(contextRoot, servlets);
                    continue;
                }

                for (Map.Entry<String, NoStartersLists> entry : servlets.entrySet()) {
                    final String servletName = entry.getKey();
                    final NoStartersLists nsl = entry.getValue();

                    final NoStartersLists existingNSL = existingServlets.get(servletName);
                    // As with context roots, the incoming NoStartersLists is shared by reference
                    // when the servlet is new.
                    if (existingNSL == null){
                        existingServlets.put(servletName, nsl);
                        continue;
                    }

                    // Merging relies on the lists being Sets, so jobs already present are not
                    // duplicated.
                    existingNSL.addAll(nsl);
                }
            }
        }
    }

    /**
     * Merges another set of results into the existing state.
     *
     * @param contextRoot Context Root String
     * @param servlets    Map of Servlet Path <=> NoStartersLists
     */
    public void addServlet(String contextRoot, Map<String, NoStartersLists> servlets) {

        // A null context root or servlet map is ignored silently.
        if (contextRoot != null && servlets != null) {
            final Map<String, NoStartersLists> existingServlet = mappings.get(contextRoot);
            if (null == existingServlet) {
                mappings.put(contextRoot, servlets);
            } else {
                for (Map.Entry<String, NoStartersLists> entry : servlets.entrySet()) {
                    final String servletName = entry.getKey();
                    final NoStartersLists nsl = entry.getValue();

                    final NoStartersLists existingNSL = existingServlet.get(servletName);

                    if (null == existingNSL) {
                        existingServlet.put(servletName, nsl);
                    } else {
                        existingNSL.addAll(nsl);
                    }
                }
            }
        }
    }

    /**
     * Retrieves the jobs list
     *
     * @param contextRoot Context Root String
     * @param servletName Servlet Path String
     * @return jobs list
     */
    public Set<String> getJobsList(String contextRoot, String servletName) {
        if (contextRoot != null && servletName != null) {
            final Map<String, NoStartersLists> servlets = mappings.get(contextRoot);

            if (servlets != null) {
                final NoStartersLists noStarterslist = servlets.get(servletName);

                if (noStarterslist != null) {
                    // Returns the live set, so changes by the caller alter this mapping.
                    return noStarterslist.getJobsList();
                }
            }
        }

        // nothing to return, return an empty one with a capacity of 0
        return new HashSet<String>(0);
    }

    /**
     * Returns an Set of context roots that have various no start mappings
     *
     * @return Set
     */
    public Iterable<String> getContextRoots() {
        return mappings.keySet();
    }

    /**
     * Filters the current state to only return the desired contextRoot keyed map and in that only the desired
     * servlet keyed no starters lists.
     *
     * @param contextRoot Context Root String
     * @param servletName Servlet Path String
     * @return Filtered NoStarters
     * @see #getContextRoots
     * @see #getServlets
     */
    public NoStarters getSubListOnly(String contextRoot, String servletName) {
        final NoStarters subList = new NoStarters();

        if (contextRoot != null) {
            NoStartersLists nsl;
            Map<String, NoStartersLists> servlets;

            servlets = mappings.get(contextRoot);

            if (servlets != null) {
                // servletName is not null-checked; HashMap allows a null key, so a null name just
                // finds no entry or the entry stored under null.
                nsl = servlets.get(servletName);
                if (nsl != null) {
                    // The filtered result shares the same NoStartersLists instance with this
                    // object.
                    servlets = new HashMap<String, NoStartersLists>(1);
                    servlets.put(servletName, nsl);
                    subList.addServlet(contextRoot, servlets);
                }
            }
        }

        return subList;
    }

    /**
     * Indicates if mappings constitute an entry
     *
     * @return boolean
     */
    public boolean hasEntries(){
        // A context root with an empty servlet map still counts as an entry.
        return (mappings.size()>0);
    }

    /**
     * Returns the various servlet paths existent for a given context root
     *
     * @param contextRoot Context Root String
     * @return Iterable<String> of servlet paths. May return an empty Set.
     */
    public Iterable<String> getServlets(String contextRoot){
        final Map<String, NoStartersLists> servlets;
        Iterable<String> keys = null;

        if (contextRoot!=null){
            servlets = mappings.get(contextRoot);
        } else{
            servlets = null;
        }

        if (servlets!=null){
            keys = servlets.keySet();
        }

        if (keys==null){
            keys = new HashSet<String>(0);
        }

        return keys;
    }

    /**
     * Flattens its context roots and servlets to each application name being unique
     * @return Iterable<String> application names
     */
    public Iterable<String> getAllApplications(){
        final Set<String> allApplications = new HashSet<String>();

        for(String contextRoot : getContextRoots()){
            for(String servletName : getServlets(contextRoot)){
                // Different context root and servlet pairs that build the same name collapse into
                // one application in the set.
                allApplications.add(BatchJobIdentity.buildName(contextRoot, servletName));
            }
        }

        return allApplications;
    }
}
