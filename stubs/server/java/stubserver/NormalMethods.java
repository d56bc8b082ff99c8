// Stand-in for the school's servers (test support only): the web methods of the routine checks (学校常规检查) screens.
package stubserver;

final class NormalMethods {
    static void register(Registry r) {
    }
}
