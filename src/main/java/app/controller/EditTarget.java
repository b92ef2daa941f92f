package app.controller;

/** What the EditController shows the details of. */
public interface EditTarget {
	String getTitle();

	String getDescription();
}
