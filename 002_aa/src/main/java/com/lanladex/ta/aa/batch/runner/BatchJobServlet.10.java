package com.lanladex.ta.aa.batch.runner;

import com.lanladex.ta.aa.dao.exceptions.QueryException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ThreadFactory;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;

public abstract class BatchJobServlet extends HttpServlet implements ThreadFactory{

	protected static final Logger logger = Logger.getLogger(BatchJobServlet.class);
	/**
	 * Running jobs keyed by identity. The round-robin dispatcher reads the users from its keys,
	 * and getDispatchingNode looks up futures here.
	 */
	protected final ConcurrentMap<BatchJobIdentity,BatchJobFuture> work = new ConcurrentHashMap<BatchJobIdentity,BatchJobFuture>();

	protected class UserRoundRobinDispatcher extends Dispatcher{
	
		public UserRoundRobinDispatcher(int maxWorkers,long pollInterval,String hostName){
			super(maxWorkers,pollInterval,hostName);
		}


		@Override
		protected Set<? extends BatchJobEntry> getDispatchableJobs() throws QueryException{
			Set<BatchJobEntry> jobs = BatchJobManager.getAllRunnableJobEntries(BatchStatus.WAIT, getContextRoot(), getServletName());
			
			if ((jobs != null) && (jobs.size()>0)){
				Map<String, List<BatchJobEntry>> byUser = new HashMap<String, List<BatchJobEntry>>();
				String user;
				List<BatchJobEntry> list;
				for (BatchJobEntry jobIdentity : jobs){
					if (jobIdentity != null){
						user = jobIdentity.getUser();
						// A null user is written back onto the entry as "UNKNOWN", so all such
						// jobs share one round-robin queue.
						if (user == null) {
							user = "UNKNOWN";
							jobIdentity.setUser(user);
						}
						list = byUser.get(user);
						if (list == null) {
							list = new ArrayList<BatchJobEntry>();
							byUser.put(user,list);
						}
						list.add(jobIdentity);
					}
				}
				
				Set<BatchJobEntry> adjustedJobsList = null;
				// No users means every entry was null. With one user there is nothing to
				// interleave, so the query result is returned in its own order.
				if (byUser.size() == 0){
					if (logger.isDebugEnabled()) logger.debug(getServletName() + "In DispatcherByUser <><><>   0 users");					
					adjustedJobsList = jobs;
				}else if (byUser.size() == 1){
					if (logger.isDebugEnabled()) logger.debug(getServletName() + "In DispatcherByUser <><><>   1 user");
					adjustedJobsList = jobs;
				}else{
					Set<String> currentUsers = new HashSet<String>(work.size());
					try{
						for (BatchJobIdentity currentJob : work.keySet()){
							user = currentJob.getUser();
							// Map a null user the same way as the queued entries so an "UNKNOWN"
							// job that is running still lowers that queue's priority.
							if (user == null){
								user = "UNKNOWN";
							}
							currentUsers.add(user);
						}
					}catch(ConcurrentModificationException cme){
						if (logger.isDebugEnabled()) logger.debug(getServletName() + " a ConcurrentModificationException occured while processing the work list",cme);
					}
					
					if (logger.isDebugEnabled()) logger.debug(getServletName() + " In DispatcherByUser <><><>   " + currentUsers.size() + " current users running");
					if (logger.isDebugEnabled() && (currentUsers.size()>0)) logger.debug(getServletName() + " In DispatcherByUser <><><>   " + currentUsers + " are being given lower priority for this pass");
					
					// users with jobs already running go to the end of the list
					int index = 0;
					LinkedList<List<BatchJobEntry>> processList = new LinkedList<List<BatchJobEntry>>();
					for (Map.Entry<String, List<BatchJobEntry>> users : byUser.entrySet()){
						if (users != null){
							user = users.getKey();
							List<BatchJobEntry> jobList = users.getValue();
							if (currentUsers.contains(user)){
								processList.addLast(jobList);
							}else{
								// Users with nothing running are inserted ahead of all busy users,
								// which are appended at the end. Order within each group follows
								// HashMap iteration, so it can differ between passes.
								processList.add(index++, jobList);
							}
						}
					}
					
					if (logger.isDebugEnabled()) logger.debug(getServletName() + "In DispatcherByUser <><><>   " + processList.size() + " distinct users in jobs list");
					
					// take one job per user per pass until only one user's jobs remain
					adjustedJobsList = new LinkedHashSet<BatchJobEntry>();
					Iterator<List<BatchJobEntry>> itr;
					// Interleave one job per user per pass, then append whatever the last
					// remaining user has. Example: A=[a1,a2,a3], B=[b1] gives a1, b1, a2, a3.
					while (processList.size()>0){
						if (processList.size()>1){
							itr = processList.iterator();
							while(itr.hasNext()){
								list = itr.next();
								if (list.size()==0){
									itr.remove();
								}else{
									BatchJobEntry jobId = list.remove(0);
									adjustedJobsList.add(jobId);
									if (list.size()==0){
										itr.remove();
									}
								}
							}
						}else if (processList.size()<=1){
							list = processList.remove(0);
							if (list != null){
								adjustedJobsList.addAll(list);
							}
							processList.clear();
						}
					}
				}
				return adjustedJobsList;
			}else{
				if (logger.isDebugEnabled()) logger.debug(getServletName() + "In DispatcherByUser <><><>   no jobs");
				return Collections.emptySet();
			}
		}
		
	}

	/**
	 * Returns null unless the worker's running future is session-specific.
	 */
	protected DispatchingNode getDispatchingNode(BatchJobWorker worker){
		DispatchingNode node = null;
		if (worker != null){
			BatchJobIdentity compositeJobId = worker.getJobIdentity();
			if (compositeJobId != null){
				BatchJobFuture potentialSsFuture = work.get(compositeJobId);
				if (potentialSsFuture instanceof SessionSpecificBatchJobFuture){
					SessionSpecificBatchJobFuture ssFuture = (SessionSpecificBatchJobFuture)potentialSsFuture;
					node = ssFuture.getNode();
				}
			}
		}
		return node;		
	}
	
	/**
	 * In some cases, it's not recommended to spawn multiple instances of the same job on the same node even if there are slots open (regardless
	 * of the max concurrency setting).
	 *
	 */
	protected class SessionSpecificDispatcher extends Dispatcher{
		
		protected Set<DispatchingNode> slotMap = 
				Collections.synchronizedSet(new HashSet<DispatchingNode>());
		protected Map<DispatchingNode,Set<BatchJobIdentity>> currentJobs = Collections.synchronizedMap(new HashMap<DispatchingNode,Set<BatchJobIdentity>>());
		
		public SessionSpecificDispatcher(int maxWorkers,long pollInterval, String hostName){
			super(maxWorkers,pollInterval,hostName);	
		}
		
		protected Set<DispatchingNode> getActiveSlots(){
			// Nodes returned by dispatchTasksByNode are kept only if they are still registered in
			// slotMap. A null result counts as no slots.
			Set<DispatchingNode> slots = dispatchTasksByNode(Collections.unmodifiableSet(slotMap));
			if (slots == null){
				slots = Collections.emptySet();
			}
			
			Set<DispatchingNode> theSlots = new LinkedHashSet<DispatchingNode>(slots.size());
			for (DispatchingNode node : slots){
				if (node != null){
					if (slotMap.contains(node)){
						theSlots.add(node);
					}
				}
			}
			return Collections.unmodifiableSet(theSlots);
		}
		
		protected void setActiveSlots(Set<DispatchingNode> newSlotMap){
			if (newSlotMap != null){
				if (newSlotMap.size() > maxWorkers){
					logger.error(getServletName() + "new slot map too large for the given dispatcher settings");
				}
				// The given set becomes the backing store, not a copy. Exceeding maxWorkers is
				// only logged, not rejected.
				slotMap = Collections.synchronizedSet(newSlotMap);
			}
		}
		
		@Override
		public int getDispatchableWorkers(){
			// Capped at maxWorkers because setActiveSlots can install a larger set.
			int size = slotMap.size();
			if (size> maxWorkers){
				size = maxWorkers;
			}
			return size;
		}
		
		protected boolean addDispatchingNode(DispatchingNode node){
			if (node != null){
				// New nodes are refused once slotMap holds maxWorkers nodes, and a node already
				// present is not added again.
				if (slotMap.size() < maxWorkers){
					if (!slotMap.contains(node)){
						if (logger.isDebugEnabled()) logger.debug(getServletName() + " SessionSpecificDispatcher added node: " + node);
						return slotMap.add(node);
					}					
				}else{
					if (logger.isDebugEnabled()) logger.debug(getServletName() + " SessionSpecificDispatcher at max - SKIPPING adding node: " + node);
				}
			}
			return false;
		}
		
		protected boolean addDispatchingNode(short sequence, String nodeName){
			boolean added = false;
			if (nodeName != null){
				added = addDispatchingNode(new DispatchingNode(sequence,nodeName));
			}
			return added;
		}
		
		protected boolean removeDispatchingNode(DispatchingNode node){
			boolean removed = false;
			if (node != null){
				removed = slotMap.remove(node);
			}
			return removed;
		}
		
		protected boolean removeDispatchingNode(short sequence, String nodeName){
			boolean removed = false;
			if (nodeName != null){
				// Removal relies on a node built from the same sequence and name being equal to
				// the stored one.
				removed = slotMap.remove(new DispatchingNode(sequence,nodeName));
			}
			return removed;
		}
		
		@Override
		protected BatchJobFuture getFutureTask(BatchJobWorker worker, BatchJobEntry entry){
			BatchJobFuture future;
			// Only session-specific entries are accepted. Any other non-null entry throws, and a
			// null entry goes to the base class.
			if (entry instanceof SessionSpecificBatchJobEntry){
				SessionSpecificBatchJobEntry  ssbje = (SessionSpecificBatchJobEntry )entry;
				DispatchingNode node = ssbje.getNode();
				future = new SessionSpecificBatchJobFuture(worker,node);
				
				// The job is registered against its node when the future is built, so isStartable
				// and getJobTypesToDispatch count it as running from then on. postWork removes it.
				addJob(node,entry);				
			}else{
				if (entry != null){
					throw new IllegalArgumentException("Dispatcher is not compatible with the MaximumConcurrency task");
				}
				future = super.getFutureTask(worker,entry);
			}
			return future;
		}
		@Override
		protected Object postWork(BatchJobFuture future){
			Object unregistered;
			if (future instanceof SessionSpecificBatchJobFuture){
				SessionSpecificBatchJobFuture ssbjf = (SessionSpecificBatchJobFuture)future;
				DispatchingNode node = ssbjf.getNode();
				BatchJobIdentity jobIdentity = future.getWorker().getJobIdentity();
				
				// The node is returned so the caller can see which slot was freed.
				removeJob(node,jobIdentity);
				unregistered = node;
			}else{
				if (future != null){
					throw new IllegalArgumentException("Dispatcher is not compatible with the MaximumConcurrency task");
				}
				unregistered = super.postWork(future);
			}
			return unregistered;
		}
		protected void addJob(DispatchingNode node, BatchJobIdentity jobIdentity){
			if ((node != null) && (jobIdentity != null)){
				Set<BatchJobIdentity> futures = null;
				// Get-or-create is done under the map's own lock so two threads adding to the same
				// node never create separate sets and lose a job.
				synchronized(currentJobs){
					futures = currentJobs.get(node);
					if (futures == null){
						futures = Collections.synchronizedSet(new HashSet<BatchJobIdentity>());
						currentJobs.put(node, futures);
					}
				}
				futures.add(jobIdentity);
			}
		}
		protected boolean removeJob(DispatchingNode node, BatchJobIdentity jobIdentity){
			boolean removed = false;
			if ((node != null) && (jobIdentity != null)){
				Set<BatchJobIdentity> futures = currentJobs.get(node);
				if (futures != null){
					removed = futures.remove(jobIdentity);
					// A node with no jobs left is removed. getJobTypesToDispatch treats a missing
					// node as fully free.
					if (futures.size()==0){
						currentJobs.remove(node);
					}
				}
			}
			return removed;
		}
		protected boolean containsJob(DispatchingNode node, BatchJobIdentity jobIdentity){
			boolean containsJob = false;
			if ((node != null) && (jobIdentity != null)){
				Set<BatchJobIdentity> jobIds = 	currentJobs.get(node);
				if (jobIds != null){
					containsJob = jobIds.contains(jobIdentity);
				}
			}
			return containsJob;
		}
		protected int getJobCount(DispatchingNode node){
			int count = 0;
			if (node != null){
				Set<BatchJobIdentity> jobIds = 	currentJobs.get(node);
				if (jobIds != null){
					count = jobIds.size();
				}
			}
			return count;
		}
		@Override
		protected boolean isStartable(BatchJobEntry jobEntry) {
			boolean superStartable = super.isStartable(jobEntry);
			if ((superStartable) && (jobEntry instanceof SessionSpecificBatchJobEntry)){
				SessionSpecificBatchJobEntry ssbje = (SessionSpecificBatchJobEntry )jobEntry;
				DispatchingNode node = ssbje.getNode();
				// Without a MaximumConcurrency task each node runs at most one job at a time.
				int maxConcurrency = 1;
				
				MaximumConcurrency max = getMaximumConcurrencyTask();
				if (max != null){
					maxConcurrency = max.getMaxConcurrency();
				}
		
				// Not startable if the same job is already on this node or the node is full.
				// Example: limit 2 with 2 jobs running blocks a third.
				if (containsJob(node,jobEntry) || (getJobCount(node) >= maxConcurrency)){
					superStartable = false;
				}
			}
			return superStartable;
		}
		
		@Override
		protected Set<? extends BatchJobEntry> getDispatchableJobs() throws QueryException {
			Map<DispatchingNode, Integer> jobsTypesToFind = getJobTypesToDispatch(getActiveSlots());
			if (logger.isDebugEnabled()) logger.debug(getServletName() + " getAllRunnableJobEntries - jobsTypesToFind: " + jobsTypesToFind);
			
			Set<BatchJobEntry> allJobs = null;
			if (jobsTypesToFind.size() > 0){
				List<Set<? extends BatchJobEntry>>  processList = new ArrayList<Set<? extends BatchJobEntry>>();
				
				DispatchingNode node;
				Set<? extends BatchJobEntry>  jobs;
				for (Map.Entry<DispatchingNode, Integer> mapEntry : jobsTypesToFind.entrySet()){
					node = mapEntry.getKey();
					Integer maxRecords = mapEntry.getValue();
					int intMax = 1;
					if (maxRecords != null){
						intMax = maxRecords;
					}
					jobs = BatchJobManager.getAllRunnableJobEntries(BatchStatus.WAIT, getContextRoot(), getServletName(),node,intMax);
					if (logger.isDebugEnabled()) logger.debug(getServletName() + " jobs from db is: " + jobs.size());
					if ((jobs != null) && (jobs.size()>0)){
						processList.add(jobs);
						if (logger.isDebugEnabled()) logger.debug(getServletName() + " allJobs is: " + processList.size());
					}
				}
				
				// take one job per node per pass until only one node's jobs remain
				allJobs = new LinkedHashSet<BatchJobEntry>();
				Iterator<? extends BatchJobEntry> listIterator;
				Iterator<Set<? extends BatchJobEntry>> itr;
				Set<? extends BatchJobEntry> lst;
				BatchJobEntry entry;
				// Same interleaving as the per-user dispatcher, but by node: one entry from each
				// node per pass, then the rest of the last node.
				while (processList.size()>0){
					if (processList.size()>1){
						itr = processList.iterator();
						while(itr.hasNext()){
							lst = itr.next();
							if (lst.size()==0){
								itr.remove();
							}else{
								listIterator = lst.iterator();
								if (listIterator.hasNext()){
									entry = listIterator.next();
									if (entry != null){
										allJobs.add(entry);
										listIterator.remove();
									}									
								}
		
								if (lst.size()==0){
									itr.remove();
								}
							}
						}
					}else if (processList.size()<=1){
						itr = processList.iterator();
						if (itr.hasNext()){
							lst = itr.next();
							if (lst != null){
								allJobs.addAll(lst);
								itr.remove();
							}
						}
						processList.clear();
					}					
				}
				if (logger.isDebugEnabled()) logger.debug(getServletName() + " returned allJobs is: " + allJobs.size());
			}else{
				if (logger.isDebugEnabled()) logger.debug(getServletName() + " returned empty set");
				allJobs = Collections.emptySet();
			}
			return allJobs;
		}
		
		/**
		 * Returns an empty immutable map for null input. Otherwise every value in the map is at
		 * least 1.
		 */
		protected Map<DispatchingNode,Integer> getJobTypesToDispatch(Set<DispatchingNode> slotsToDispatch){
			Map<DispatchingNode,Integer> answer;
			if (slotsToDispatch != null){
				int slotSize = slotsToDispatch.size();
				answer = new HashMap<DispatchingNode,Integer>(slotSize);
				if (slotSize >0){
					int maxConcurrency = 1;
					MaximumConcurrency max = getMaximumConcurrencyTask();
					if (max != null){
						maxConcurrency = max.getMaxConcurrency();
					}
					
					if (slotsToDispatch.size() > 0){
						for (DispatchingNode node : slotsToDispatch){
							if (node != null){
								// Free capacity is the limit minus running jobs, floored at zero.
								// Example: limit 3 with 1 running asks for 2 records. Nodes with
								// no capacity are left out of the map.
								int count = maxConcurrency;
								Set<BatchJobIdentity> jobsList = currentJobs.get(node);
								if (jobsList != null){
									count -= jobsList.size();
									if (count < 0){
										count = 0;
									}
								}
								if (count >0){
									answer.put(node, count);
								}
							}
						}
					}
				}
			}else{
				answer = Collections.emptyMap();
			}
			return answer;
		}
	}
}
