package com.lanladex.ta.aa.alm.client;

import com.lanladex.ta.aa.alm.to.ALMUdate;
import com.lanladex.ta.aa.alm.to.Entity;
import com.lanladex.ta.aa.alm.to.Field;
import com.lanladex.ta.aa.alm.to.Value;
import com.lanladex.ta.aa.alm.util.ALMConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The Class ALMServiceHelper.
 */
public class ALMServiceHelper
{

	/**
	 * Gets the run entity.
	 * 
	 * @param userId
	 *            the user id
	 * @param testInstanceId
	 *            the test instance id
	 * @param testInstanceEntity
	 *            the test instance entity
	 * @return the run entity
	 */
	public static Entity getRunEntity(String userId, String testInstanceId, Entity testInstanceEntity)
	{
		// The formatter is created per call, so no SimpleDateFormat instance is shared between
		// threads. Its output makes up the generated run name.
		SimpleDateFormat dtFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
		Entity entity = new Entity();

		entity.setType("run");
		// Only fields whose names are in ALMConstants.RUN_FIELDS are carried over from the test
		// instance. The fixed fields below are appended after them.
		List<Field> fields = testInstanceEntity.getFields();
		List<Field> runFields = new ArrayList<Field>();

		// When the test instance has no field list, the run gets no fields at all, not even the
		// fixed ones.
		if (fields != null)
		{
			for (Field field : fields)
			{
				if (ALMConstants.RUN_FIELDS.contains(field.getName()))
					runFields.add(field);
			}

			// A copied field with the same name as one added here is not removed, so the payload
			// can hold that name twice.
			runFields.add(getField("testcycl-id", testInstanceId));
			runFields.add(getField("subtype-id", "hp.qc.run.MANUAL"));
			runFields.add(getField("name", new StringBuilder("Auto_Run_").append(dtFormat.format(new Date()))
					.toString()));
			runFields.add(getField("owner", userId));
			runFields.add(getField("status", "No Run"));
		}

		entity.setFields(runFields);

		return entity;
	}

	/**
	 * Gets the status run entity.
	 * 
	 * @param status
	 *            the status
	 * @return the status run entity
	 */
	public static Entity getStatusRunEntity(String status)
	{
		Entity entity = new Entity();

		entity.setType("run");

		List<Field> runFields = new ArrayList<Field>();
		runFields.add(getField("status", status));

		entity.setFields(runFields);

		return entity;
	}

	/**
	 * Gets the test step entity.
	 * 
	 * @param update
	 *            the update
	 * @return the test step entity
	 */
	public static Entity getTestStepEntity(ALMUdate update)
	{
		Entity entity = new Entity();

		entity.setType("run-step");

		List<Field> runFields = new ArrayList<Field>();
		runFields.add(getField("status", update.getStatus()));
		runFields.add(getField("actual", update.getActualResult()));

		entity.setFields(runFields);

		return entity;
	}

	/**
	 * Gets the field.
	 * 
	 * @param name
	 *            the name
	 * @param value
	 *            the value
	 * @return the field
	 */
	private static Field getField(String name, String value)
	{
		Field field = new Field();

		field.setName(name);

		Value valueTO = new Value();
		valueTO.setValue(value);

		// Arrays.asList gives a fixed-size list, so adding another value to it later throws
		// UnsupportedOperationException.
		field.setValues(Arrays.asList(valueTO));

		return field;
	}

	/**
	 * Gets the field value.
	 * 
	 * @param entity
	 *            the entity
	 * @param name
	 *            the name
	 * @return the field value
	 */
	public static String getFieldValue(Entity entity, String name)
	{
		String value = null;
		List<Field> fields = entity.getFields();

		if (fields != null)
		{
			for (Field field : fields)
			{
				// The first field with a matching name wins, and only its first value is read. The
				// result is null when the entity has no fields, the name is absent, or the field
				// has no values. name must be non-null.
				if (name.equals(field.getName()))
				{
					if (field.getValues() != null && !field.getValues().isEmpty())
						value = field.getValues().get(0).getValue();

					break;
				}
			}
		}

		return value;
	}
}
