/*
 * Collects Callables and then runs them all at once on a fixed thread pool, gathering their
 * results in task order. addTask accepts tasks only until runAll sets started, so the list that
 * the pool and the index lookups read cannot grow during or after a run. A task that also
 * implements FallbackCallable can supply a value when its future is cancelled.
 */
package ad.view;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ParallelTasks<T>{
    public final ArrayList<Callable<T>> tasks = new ArrayList<Callable<T>>();
    public boolean started = false;

    public ParallelTasks(){
        super();
    }

    public final ArrayList<T> runAll(){
        started = true;
        ArrayList<T> results = new ArrayList<T>();

        // The pool size equals the task count, so every task gets its own thread and all of them
        // can run at the same time.
        final ExecutorService threadPool = Executors.newFixedThreadPool(tasks.size());

        ArrayList<Future<T>> futures = new ArrayList<Future<T>>();
        try {
            // invokeAll blocks until every task has finished and returns the futures in the same
            // order as tasks, which the tasks.get(i) lookup below relies on.
            futures.addAll(threadPool.invokeAll(tasks));
        } catch (Exception ex){
        } finally {
            // shutdownNow releases the pool's threads whether invokeAll returned normally or
            // threw.
            threadPool.shutdownNow();
        }

        for (int i = 0; i < futures.size(); i++){
            Future<T> future = futures.get(i);
            if (!future.isCancelled()){
                try{
                    // This does not block, because invokeAll already waited for every task. A task
                    // that threw adds nothing, so results can be shorter than tasks and its
                    // indices need not match.
                    T result = future.get();
                    results.add(result);
                } catch(Exception ex){}
            } else if (tasks.get(i) instanceof FallbackCallable){
                // a cancelled task contributes its fallback value instead
                results.add(((FallbackCallable<T>)tasks.get(i)).getFallback());
            }
        }

        return results;
    }

    public final void addTask(Callable<T> task){
        if (!started){
            tasks.add(task);
        }
    }

    public interface FallbackCallable<T> extends Callable<T>{
        public T getFallback();
    }
}
