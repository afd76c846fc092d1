/*
 * Template object with a location string that can be set.
 */
package org.obvelin.generation.velocity.templates;

public interface ITemplateResource extends ITemplateObject {
	
    public String getLocation();
    

    public void setLocation(String location);
}
