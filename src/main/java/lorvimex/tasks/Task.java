/*
 * Subclasses implement run with a shared context and report through canCancel whether cancelling
 * is allowed.
 */
package lorvimex.tasks;

/*
 * 任务基类，调用者创建任务后交给它上下文执行
 */
public abstract class Task {
	protected abstract boolean canCancel();

	public abstract void run(TaskContext p_Param);
}
