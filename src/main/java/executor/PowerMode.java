/*
 * Lists the two power modes passed to ExecutorFactory.newExecutor.
 */
package executor;

public enum PowerMode {
    LOW_POWER,

    HIGH_SPEED,
}
