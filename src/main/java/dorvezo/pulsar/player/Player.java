package dorvezo.pulsar.player;

/**
 * A side in the game; players are told apart by identity.
 */
public class Player {
}
