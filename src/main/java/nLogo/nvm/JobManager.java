package nLogo.nvm;

import java.util.Enumeration;
import java.util.Stack;

import nLogo.agent.AgentSet;
import nLogo.agent.Turtle;
import nLogo.util.ArrayList;
import nLogo.util.Exceptions;
import nLogo.window.Engine;
import nLogo.window.SaveableButtonWidget;

/**
 * A thread that gives queued jobs time slices in turn. Primary jobs run on every pass; secondary
 * jobs run at most once per SECONDARY_RUN_INTERVAL and only while no exclusive job is queued.
 */
public final class JobManager
    extends Thread {

  // we don't run the secondary queue if we're in the middle of an exclusive job,
  // and we don't run it on *every* step of the JobManager
  private static final int SECONDARY_RUN_INTERVAL = 100;

  // on Mac OS X, calling Thread.yield() seems to cause trouble with
  // updating graphics, so there we don't call Thread.yield() all the time.
  private static final boolean yieldIsBuggy =
      System.getProperty("os.name").equals("Mac OS X");

  private final ArrayList primaryJobs = new ArrayList();
  private final ArrayList secondaryJobs = new ArrayList();
  /**
   * Used only as a counter. Each exclusive job is pushed once in add() and popped once when run()
   * removes it, so only empty() matters, not which job is on top.
   */
  private final Stack exclusiveJobs = new Stack();
  private final ArrayList turtleForeverButtonJobs = new ArrayList();
  private final Object primaryLock = new Object();
  private final Object secondaryLock = new Object();
  private final Object newJobsCondition = new Object();
  /**
   * Must be set before the thread starts. run() calls nle.updateDisplay() and reads nle.world on
   * every pass.
   */
  private Engine nle = null;
  private int jobnumber = 0;
  private long lastSecondaryRun = 0;

  public final void nle(Engine nle) {
    this.nle = nle;
  }

  /**
   * With waitForCompletion, the caller blocks until run() removes the job. Errors go to
   * Exceptions.handle and are not thrown.
   */
  public final void addJob(Job job, boolean exclusive,
                           boolean waitForCompletion) {
    try {
      addJob(job, exclusive);
      if (waitForCompletion)
        waitFor(job);
    } catch(Exception ex) {
      Exceptions.handle(ex);
    }
  }

  public final void addJob(Job job, boolean exclusive) {
    try {
      // if there's an exclusive job running, add whatever we're adding
      // as exclusive too, so it only runs alongside other exclusive jobs
      if (!exclusive && !exclusiveJobs.empty())
        exclusive = true;
      add(job, primaryJobs, primaryLock, exclusive);
    } catch(Exception ex) {
      Exceptions.handle(ex);
    }
  }

  /**
   * This job is never made exclusive. While any exclusive job is queued, run() skips it until the
   * exclusive stack empties.
   */
  public final void addJob(JobOwner owner) {
    Job job;
    try {
      AgentSet as = owner.agents();
      // An owner with no agent set of its own runs over every agent of its agent class.
      if(as == null) as = nle.world.agentClassToAgentSet(owner.agentClass());
                job = new Job(owner, as, owner.model().program,
                              owner.address());
      // Only top-level jobs trigger nle.ownerFinished on removal and can count as forever turtle
      // button jobs.
      job.topLevel = true;
      final boolean EXCLUSIVE_JOB = false;
      add(job, primaryJobs, primaryLock, EXCLUSIVE_JOB);
    } catch(Exception ex) {
      Exceptions.handle(ex);
    }
  }

  public final void addSecondaryJob(JobOwner owner) {
    try {
      if (owner == null) return;
      synchronized (secondaryLock) {
        // first, check if this owner is already in the queue.  if so,
        // then we're done
        final Enumeration enumeration = secondaryJobs.elements();
        while (enumeration.hasMoreElements()) {
          final Job secondaryjob = (Job)enumeration.nextElement();
          // Jobs already marked for removal are ignored here, so an owner whose job is finishing
          // gets a fresh job.
          if (secondaryjob.owner.equals(owner) && !secondaryjob.remove) {
            return;
          }
        }
        // then add a new job to the job queue for this owner.
        // since it isn't top level, it never goes into the
        // queue of TurtleForeverButtonJobs.
        AgentSet as = owner.agents();
        if(as == null) as = nle.world.agentClassToAgentSet(owner.agentClass());
        Job job = new Job(owner, as, owner.model().program,
                          owner.address());
        final boolean EXCLUSIVE_JOB = false;
        // add() locks secondaryLock again. Java monitors are reentrant, so this nested lock does
        // not deadlock.
        add(job, secondaryJobs, secondaryLock, EXCLUSIVE_JOB);
      }
    } catch (Exception ex) {
      Exceptions.handle(ex);
    }
  }

  private final void add(Job job, ArrayList jobs, Object lock,
                         boolean exclusive) {
    synchronized(lock) {
      // The job is initialized and numbered before it becomes visible in the queue.
      job.initialize();
      job.id = jobnumber++;

      if (exclusive) {
        // if we are adding an exclusive job, then mark it as exclusive,
        // and add it to the stack of currently-running exclusive jobs.
        // this will stop any new jobs from ever running -- unless they
        // are also marked as exclusive.
        job.exclusive = true;
        exclusiveJobs.push(job);
      }

      jobs.addElement(job); // actually add the job to the queue
      if (isTurtleForeverButtonJob(job))
        turtleForeverButtonJobs.addElement(job);
    }

    // notify the JobManager thread that there's a new job; it may have
    // been put to sleep if there were no jobs.
    synchronized (newJobsCondition) {
      // Wakes run() if it is in its 100 ms idle wait.
      newJobsCondition.notifyAll();
    }
  }

  // running "forever" turtle buttons are tracked so that turtles that are
  // born or hatched can join those jobs and keep running
  public final void joinForeverButtons(Turtle turtle) {
    // Taken because add() appends to turtleForeverButtonJobs under primaryLock.
    synchronized (primaryLock) {
      final Enumeration enumeration = turtleForeverButtonJobs.elements();
      while (enumeration.hasMoreElements()) {
        final Job job = (Job)enumeration.nextElement();
        job.newAgentJoining(turtle, -1);
      }
    }
  }

  /**
   * Waits for the primary jobs without stopping them. A job nothing finishes keeps the caller
   * blocked.
   */
  public final void waitForRunningJobs() {
    waitForJobs(primaryJobs, null);
  }

  public final void waitForFinishedJobs() {
    // Jobs are only flagged here. The wait returns once run() has removed each one.
    finishJobs(primaryJobs, null);
    waitForJobs(primaryJobs, null);
  }

  public final void waitForFinishedJobs(JobOwner owner) {
    if (owner == null) return;
    finishJobs(primaryJobs, owner);
    waitForJobs(primaryJobs, owner);
  }

  // doesn't actually wait for them -- just finishes them.
  public final void finishSecondaryJobs() {
    finishJobs(secondaryJobs, null);
  }

  public final void finishSecondaryJobs(JobOwner owner) {
    if (owner == null) return;
    finishJobs(secondaryJobs, owner);
  }

  // finishes *and* waits
  public final void waitForFinishedSecondaryJobs() {
    finishJobs(secondaryJobs, null);
    waitForJobs(secondaryJobs, null);
  }

  // finishes *and* waits
  public final void waitForFinishedSecondaryJobs(JobOwner owner) {
    if (owner == null) return;
    finishJobs(secondaryJobs, owner);
    waitForJobs(secondaryJobs, owner);
  }

  /**
   * Matches owners by identity, while the finish and wait methods use equals(). A null owner
   * matches every job.
   */
  public final void stoppingJobs(JobOwner owner) {
    stoppingJobs(primaryJobs, owner);
  }

  // polls until both queues are empty, then sleeps a bit more
  public final void reallyTrulyWaitUntilAllJobsCompletelyFinishedKludge() {
    // Returns only after both queues are empty, plus a further 250 ms.
    while (!(primaryJobs.isEmpty() && secondaryJobs.isEmpty()))
      sleep(100);
    sleep(250);
  }

  // polls until the primary queue is empty, then sleeps a bit more
  public final void reallyTrulyWaitUntilPrimaryJobsCompletelyFinishedKludge() {
    while (!(primaryJobs.isEmpty()))
      sleep(100);
    sleep(250);
  }

  /**
   * A job that is in neither queue returns at once. Otherwise this blocks until run() removes the
   * job and notifies job.finished.
   */
  private final void waitFor(Job job) {
    if (job.finished == null)
      job.finished = new Object(); // construct the Object we'll wait() on
    synchronized (job.finished) {
      try {
        // this calls wait(), but calls it on job.finished -- so we're waiting
        // for the job to get *notify*ed() by JobManager.run(), which first takes it
        // out of its queue; the queues are checked under the lock, so no notify is missed.
        while (primaryJobs.contains(job) || secondaryJobs.contains(job))
          job.finished.wait();
      } catch(InterruptedException ex) {
        Exceptions.handle(ex);
      }
    }
  }

  /**
   * Only flags the job. run() removes it, calls cleanup() and notifies waiters on its next pass.
   */
  private final void finish(Job job) {
    // we set this so that JobManager.run() can tell it's time to kill it,
    // rather than calling cleanup() from here.
    job.running = false;
    job.remove = true;
  }

  // owner param lets us finish just the jobs owned by a specific owner
  private final void finishJobs(ArrayList jobs, JobOwner owner) {
    final Enumeration enumeration = jobs.elements();
    while (enumeration.hasMoreElements()) {
      final Job job = (Job)enumeration.nextElement();
      // A null owner matches every job.
      if (owner != null && !job.owner.equals(owner))
        continue;
      finish(job);
    }
  }

  private final void waitForJobs(ArrayList jobs, JobOwner owner) {
    final Enumeration enumeration=jobs.elements();
    while(enumeration.hasMoreElements()){
      final Job job=(Job)enumeration.nextElement();
      if (owner != null && !job.owner.equals(owner))
        continue;
      waitFor(job);
    }
  }

  private final void stoppingJobs(ArrayList jobs, JobOwner owner) {
    final Enumeration enumeration=jobs.elements();
    while(enumeration.hasMoreElements()){
      final Job job = (Job)enumeration.nextElement();
      if (owner != null && job.owner != owner)
        continue;
      job.stopping();
    }
  }

  public final void run() {
    try {
      while(true) {
        // run all the primary jobs.
        for(int i=0; i<primaryJobs.size(); i++) {
          final Job job = (Job)primaryJobs.elementAt(i);
          // is this job ready to run?
          if(job.running) {
            // if the job is exclusive or there's no exclusive jobs running,
            // then run it.
            if (job.exclusive || exclusiveJobs.empty()) {
              // Each runnable job gets one slice per pass, so jobs take turns.
              job.useTimeSlice();
              // if no exclusive job is running, update the view
              if (exclusiveJobs.empty())
                nle.updateDisplay();
              if (!yieldIsBuggy)
                Thread.yield(); // make every job yield time for other jobs to run
            }
          }
          else if(job.remove) {
            if (job.exclusive) exclusiveJobs.pop(); // done running
            if (exclusiveJobs.empty())
              nle.updateDisplay();
            // Removal shifts later jobs down one place. The i-- keeps the next job from being
            // skipped.
            primaryJobs.removeElementAt(i);
            i--;
            if (isTurtleForeverButtonJob(job)) {
              turtleForeverButtonJobs.removeElement(job);
            }
            // Cleanup comes before the notify, so a woken waiter sees a job that is already
            // cleaned up.
            job.cleanup(); // get rid of any resources
            if (job.finished != null) {
              synchronized (job.finished) {
                job.finished.notifyAll();
              }
            }
            // let Engine know this JobOwner is done, in case
            // it wants to perform some action on it
            if (job.topLevel) nle.ownerFinished((JobOwner)job.owner);
          }
        }
        // end foreach job

        // run all the secondary jobs, if there are any, and if we're
        // not currently running an exclusive job
        //
        // the fact that we're checking secondaryJobs without synchronizing
        // could lead to a ConcurrentModificationException or some other problem,
        // if another thread is adding or finishing a secondary job.
        if (exclusiveJobs.empty()) {
          // Skipped in comparison mode. For example, with lastSecondaryRun at 1000 ms the next run
          // needs a time above 1100 ms.
          if (!nle.world.comparisonMode &&
              (System.currentTimeMillis() - lastSecondaryRun > SECONDARY_RUN_INTERVAL)) {

            for(int i=0; i<secondaryJobs.size(); i++) {
              final Job secondaryjob = (Job)secondaryJobs.elementAt(i);
              if (secondaryjob.running) {
                secondaryjob.useSecondaryTimeSlice();
                if (!yieldIsBuggy)
                  Thread.yield();
              }
              else if (secondaryjob.remove) {
                secondaryJobs.removeElementAt(i);
                i--;
                secondaryjob.cleanup();
                if (secondaryjob.finished != null) {
                  synchronized (secondaryjob.finished) {
                    secondaryjob.finished.notifyAll();
                  }
                }
                if (secondaryjob.topLevel)
                  nle.ownerFinished((JobOwner)secondaryjob.owner);
              }
            }
            // Taken after the pass, so the interval counts from the end of the last run.
            lastSecondaryRun = System.currentTimeMillis();
          }

          // we need to sleep if there are zero jobs.  however, we have to
          // wake up every now and then so we can run secondary tasks --
          // that's what the timeout of 100 is for.
          if (primaryJobs.size() == 0) {
            synchronized (newJobsCondition) {
              newJobsCondition.wait(100);
            }
          }
        }

      } // while(true)
    } // try
    catch(InterruptedException ex) {}
    catch(Exception ex) {
      Exceptions.handle(ex);
    }
  } // run()

  // whether this job is a top-level "forever" turtle button job
  private final boolean isTurtleForeverButtonJob(Job j) {
    if(!j.topLevel) return false;
    if(!(j.owner instanceof SaveableButtonWidget)) return false;
    SaveableButtonWidget b = (SaveableButtonWidget)j.owner;
    // A button counts only if it is top level, forever, and has the Turtle agent class.
    if (b.agentClass() == Turtle.class
        && b.forever())
      return true;
    return false;
  }

  private final void sleep(int millis) {
    try {
      Thread.sleep(millis);
    } catch(InterruptedException ex) {}
  }

  public JobManager() {
    super("JobManager");
  }
}
