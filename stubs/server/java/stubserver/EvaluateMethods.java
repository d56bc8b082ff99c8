// Stand-in for the school's servers (test support only): the web methods of the quality evaluation (学生综合素质评价) screens.
package stubserver;

final class EvaluateMethods {
    static void register(Registry r) {
    }
}
