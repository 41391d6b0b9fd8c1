package com.lanladex.ta.aa.batch.runner;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds two lists. The jobs list somehow indicates jobs that are to not start and their various sub-jobs haveing parent
 * references not yet started. The other list is comprised of parents to this latter jobs list.
 * <p/>
 * NOTE: Currently, this class is dependent on the lists being Sets so to avoid redundant additions.
 *
 */
/*package*/ class NoStartersLists implements Serializable{
    private static final long serialVersionUID = -221699116158437793L;
    protected Set<String> jobsList;
    protected Set<String> parentsList;

    /**
     * Default constructor. Merely uses this() to populate with empty lists to avoid null pointer exception should one exist inside.
     */
    public NoStartersLists(){
        // The two empty sets keep addAll and the getters free of null checks on a new instance.
        this(new HashSet<String>(), new HashSet<String>(0));
    }

    /**
     * Constructor
     * @param jobs Jobs list
     * @param parents Parent list
     */
    public NoStartersLists(Set<String> jobs, Set<String> parents){
        setJobsList(jobs);
        setParentsList(parents);
    }

    public Set<String> getJobsList(){
        return jobsList;
    }

    public void setJobsList(Set<String> jobsList){
        this.jobsList = jobsList;
    }

    public Set<String> getParentsList(){
        return parentsList;
    }

    public void setParentsList(Set<String> parentsList){
        this.parentsList = parentsList;
    }

    /**
     * Both this object's sets and the argument's sets must be non-null, or addAll throws
     * NullPointerException. Duplicates are dropped because the lists are Sets.
     */
    public void addAll(NoStartersLists addNoStartJob){
        if (addNoStartJob!=null){
            this.jobsList.addAll(addNoStartJob.getJobsList());
            this.parentsList.addAll(addNoStartJob.getParentsList());
        }
    }
}
