// Stand-in for the running game: where every effect that the game shows is printed.
package net.minecraft;

public final class GameConsole {
    private static final StringBuilder OUTPUT = new StringBuilder();
    private static final class_638 CLIENT = new class_638();

    private GameConsole() {
    }

    public static void print(String line) {
        System.out.println(line);
        OUTPUT.append(line).append('\n');
    }

    public static class_638 client() {
        return CLIENT;
    }
}
