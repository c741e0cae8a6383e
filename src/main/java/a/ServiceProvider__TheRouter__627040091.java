/*
 * Maps three common-service interfaces to app-side implementations. Once trojan registers an
 * instance, interception tests the requested class against each branch in turn and builds a new
 * object on each match.
 */
package a;

import androidx.annotation.Keep;

import com.therouter.inject.Interceptor;


@Keep
public class ServiceProvider__TheRouter__627040091 implements Interceptor {

    public static final String THEROUTER_APT_VERSION = "1.2.1";
    public static final String FLOW_TASK_JSON = "{}";
    public static final String TAG = "Created by devuser, and APT Version is 1.2.1.";


    @Override
    public <T> T interception(Class < T > service, Object ...args) {
        // Each branch needs an exact Class match and an empty argument list. Passing any argument
        // skips every branch.
        if (com.daltavia.pins_common.router.service.IConversationService.class.equals(service)
                && args.length == 0) {
            return (T)new zyxd.fish.live.router.AppConversationService();
        }
        else if (com.daltavia.pins_common.router.service.IAppService.class.equals(service)
                && args.length == 0) {
            return (T)new zyxd.fish.live.router.AppModuleService();
        }
        else if (com.daltavia.pins_common.router.service.IPayManagerService.class.equals(service)
                && args.length == 0) {
            return (T)new zyxd.fish.live.router.AppPayManagerService();
        }
        // Null when no branch matches.
        return null;
    }

    /**
     * Empty, so no flow tasks reach the digraph.
     */
    public static void addFlowTask(android.content.Context context, com.therouter.flow.Digraph digraph) {
    }
}
