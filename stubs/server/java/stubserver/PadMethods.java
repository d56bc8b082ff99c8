// Stand-in for the school's servers (test support only): the web methods of the class boards (电子班牌) screens.
package stubserver;

final class PadMethods {
    static void register(Registry r) {
    }
}
