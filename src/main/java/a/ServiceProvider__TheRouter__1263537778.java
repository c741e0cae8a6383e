/*
 * Supplies TheRouter with an IAccountService implementation. Once trojan registers an instance as
 * an interceptor, interception returns a new AccountServiceImpl for that interface on each call
 * that has no arguments.
 */
package a;

import androidx.annotation.Keep;

import com.therouter.inject.Interceptor;


@Keep
public class ServiceProvider__TheRouter__1263537778 implements Interceptor {

    public static final String THEROUTER_APT_VERSION = "1.2.1";
    public static final String FLOW_TASK_JSON = "{}";
    public static final String TAG = "Created by devuser, and APT Version is 1.2.1.";


    @Override
    public <T> T interception(Class < T > service, Object ...args) {
        if (com.daltavia.pins_account.router.service.IAccountService.class.equals(service)
                && args.length == 0) {
            return (T)new com.daltavia.module_account.router.service.AccountServiceImpl();
        }
        // Null for any other service type, or for any call that passes arguments.
        return null;
    }

    public static void addFlowTask(android.content.Context context, com.therouter.flow.Digraph digraph) {
    }
}
