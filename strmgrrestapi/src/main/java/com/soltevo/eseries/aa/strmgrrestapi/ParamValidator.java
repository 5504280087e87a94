package com.soltevo.eseries.aa.strmgrrestapi;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 *
 * validates the required params
 *
 * if a param is marked with an {@link javax.xml.bind.annotation.XmlElement} then
 * its required attribute is honoured; a param marked with {@link OptionalParam} is optional.
 * If the param type is a collection then each object in the collection is validated.
 *
 */
public class ParamValidator {
	/**
	 * test that the required properties of the object are given
	 * @param ob The object to check
	 * @return the list of properties that where not given and that are required.
	 */
	public List<String> validate(Object ob){
		return validate(ob, "");
	}

	/**
	 * recursively checks the properties of object ob
	 * @param ob
	 * @param prefix
	 * @return the list of properties that where not given and that are required.
	 */
	List<String> validate(Object ob, String prefix){
		List<String> ret = new ArrayList<String>();

		// Only public fields are checked. A field is required unless an XmlElement marks it
		// required=false or it is marked with OptionalParam.
		Field[] fields = ob.getClass().getFields();
		for (Field f : fields){
			boolean req = true;

			XmlElement elem = f.getAnnotation(XmlElement.class);
			if (elem != null){
				req = elem.required();
			}
			if (f.getAnnotation(OptionalParam.class) != null){
				req = false;
			}

			Object fieldOb;
			try {
				fieldOb = f.get(ob);
			} catch (IllegalArgumentException | IllegalAccessException e) {
				fieldOb = null;
			}

			if (req){
				if (fieldOb == null){
					// Missing names carry the prefix, for example "items.name" for a name field
					// missing inside an element of the items collection.
					ret.add(prefix + f.getName());
				}
			}

			// handle collections of objects
			if (fieldOb != null){
				// Elements inside any non-null collection are checked, even when the field is
				// optional. The prefix is only the field name, so for nesting deeper than one
				// level it is not the full path.
				if (fieldOb instanceof Collection){
					Collection col = (Collection)fieldOb;
					for (Object x : col){
						// A null element counts as a missing value of the field.
						if (x == null){
							ret.add(prefix + f.getName());
							continue;
						}
						List<String> subList = validate(x, f.getName() +".");
						ret.addAll(subList);
					}
				}
			}
		}

		return ret;
	}
}
