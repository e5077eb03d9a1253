package dorvezo.pulsar.ui;

/**
 * The root of a model's UI tree.
 */
public class Container extends UIItem {
}
