/*
 * Mutable string-keyed map of values that a task's caller and the task share.
 */
package lorvimex.tasks;

import java.util.HashMap;

public class TaskContext extends HashMap<String, Object> {
}
