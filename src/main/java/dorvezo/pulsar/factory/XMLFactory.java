package dorvezo.pulsar.factory;

import com.thoughtworks.xstream.XStream;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a list of builders from the classpath resource path + ".xml"; the builder classes'
 * annotations give the element names.
 */
public class XMLFactory<T extends XMLBuilder<?>> implements IFactory<T> {
	private Map<String, T> builders = new HashMap<String, T>();

	protected XMLFactory() {
	}

	public XMLFactory(String path, Class[] builderClasses) {
		load(path, builderClasses);
	}

	/**
	 * Links are set for every builder before any of them is initialised.
	 */
	@SuppressWarnings("unchecked")
	protected void load(String path, Class[] builderClasses) {
		XStream xStream = new XStream();
		xStream.processAnnotations(builderClasses);
		xStream.allowTypes(builderClasses);
		List<T> list = (List<T>) xStream.fromXML(XMLFactory.class
				.getResourceAsStream(path + ".xml"));
		for (T builder : list)
			builders.put(builder.id, builder);
		for (T builder : list) {
			builder.factory = this;
			if (builder.link != null)
				builder.linkBuilder = (XMLBuilder) getBuilder(builder.link);
		}
		for (T builder : list)
			builder.doInit();
	}

	public T getBuilder(String id) {
		T builder = builders.get(id);
		if (builder == null)
			throw new FactoryException("Builder not found,id=" + id);
		return builder;
	}
}
