package dorvezo.pulsar.factory;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

/**
 * A builder read from XML. It fills what it builds after the builder it links to, so its own
 * values win.
 */
public abstract class XMLBuilder<T> {
	@XStreamAsAttribute
	@XStreamAlias("id")
	protected String id;
	@XStreamAsAttribute
	@XStreamAlias("link")
	protected String link;
	/**
	 * The factory that loaded this builder.
	 */
	@XStreamOmitField
	protected IFactory<?> factory;
	@XStreamOmitField
	protected XMLBuilder<T> linkBuilder;

	protected abstract T newObject();

	public abstract void doFill(T t);

	/**
	 * Called once after loading, with factory and linkBuilder set.
	 */
	protected void doInit() {
	}

	public T build() {
		T t = newObject();
		fill(t);
		return t;
	}

	private void fill(T t) {
		if (linkBuilder != null)
			linkBuilder.fill(t);
		doFill(t);
	}

	public String getId() {
		return id;
	}
}
