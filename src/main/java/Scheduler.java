import java.util.Random;

/**
 * The game's random number generator. GameState builds it while its singleton is still being
 * made, so it never reaches for GameState.
 */
public final class Scheduler {
    private Random random = new Random();

    // Случайное число от min до max-1
    public final int nextInt(int min, int max) {
        return min + random.nextInt(max - min);
    }
}
