// Stand-in for the school's servers (test support only): the web methods of the document flow (公文流转) screens.
package stubserver;

final class DocFlowMethods {
    static void register(Registry r) {
    }
}
