package lorvimex.tasks;

import java.util.HashMap;

/*
 * 任务上下文
 */
public class TaskContext extends HashMap<String, Object> {
}
