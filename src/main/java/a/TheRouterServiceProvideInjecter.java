/*
 * Wires the route maps and service providers into TheRouter. initDefaultRouteMap adds the routes,
 * trojan registers both ServiceProvider classes as interceptors, autowiredInject hands a target to
 * each activity's autowired injector, and addFlowTask forwards to each provider's flow-task hook.
 * Every call sits in its own try block, so a Throwable from one class does not stop the calls
 * after it.
 */
package a;

import com.therouter.TheRouter;

/**
 * 应用的自动代码注入工具
 * 自动生成的
 */
public abstract class TheRouterServiceProvideInjecter {

    /**
     * The target goes to all six injectors whatever its class. Any Throwable is swallowed without
     * logging, and the next injector still runs.
     */
    public static final void autowiredInject(Object target){
        try {
            com.daltavia.module_authed.activity.LiveDetectActivity__TheRouter__Autowired.autowiredInject(target);
        }catch (Throwable ignore){
        }
        try {
            com.daltavia.module_chatroom.activity.ChatRoomActivity__TheRouter__Autowired.autowiredInject(target);
        }catch (Throwable ignore){
        }
        try {
            com.daltavia.module_mine.activity.MineActivity__TheRouter__Autowired.autowiredInject(target);
        }catch (Throwable ignore){
        }
        try {
            com.daltavia.module_mine.activity.RelationActivity__TheRouter__Autowired.autowiredInject(target);
        }catch (Throwable ignore){
        }
        try {
            com.daltavia.module_riches.activity.RechargeCenterActivity__TheRouter__Autowired.autowiredInject(target);
        }catch (Throwable ignore){
        }

        try {
            zyxd.fish.live.ui.activity.RealPersonVerifySubmitActivity__TheRouter__Autowired.autowiredInject(target);
        }catch (Throwable ignore){
        }
    }

    /**
     * Failures here are printed instead of swallowed, and the later maps are still added. Routes
     * reach addRouteItem in the order of these calls.
     */
    public static final void initDefaultRouteMap(){
        try {
            RouterMap__TheRouter__119315277.addRoute();
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        try {
            RouterMap__TheRouter__1308764892.addRoute();
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        try {
            RouterMap__TheRouter__136411098.addRoute();
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        try {
            RouterMap__TheRouter__1847323231.addRoute();
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        try {
            RouterMap__TheRouter__540995912.addRoute();
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    /**
     * Registers one new instance of each ServiceProvider class through privateAddInterceptor. Any
     * failure is printed and not rethrown.
     */
    public static final void trojan(){
        try {
            TheRouter.getRouterInject().privateAddInterceptor(new ServiceProvider__TheRouter__1263537778());
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        try {
            TheRouter.getRouterInject().privateAddInterceptor(new ServiceProvider__TheRouter__627040091());
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    /**
     * Both targets have empty bodies, so the digraph is left unchanged. Errors are ignored.
     */
    public static final void addFlowTask(android.content.Context context, com.therouter.flow.Digraph digraph) {
        try {
            ServiceProvider__TheRouter__1263537778.addFlowTask(context, digraph);
        }catch (Throwable ignore){
        }
        try {
            ServiceProvider__TheRouter__627040091.addFlowTask(context, digraph);
        }catch (Throwable ignore){
        }
    }
}
