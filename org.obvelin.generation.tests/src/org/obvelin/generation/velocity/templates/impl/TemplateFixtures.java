package org.obvelin.generation.velocity.templates.impl;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jdt.core.JavaCore;
import org.obvelin.generation.DiagramEditorHost;
import org.obvelin.generation.velocity.templates.ITemplateProjectService;

/** Shared setup: a JDT project on the default JRE and folders of template files. */
final class TemplateFixtures {

	private TemplateFixtures() {
	}

	static ITemplateProjectService projectService(String name) throws Exception {
		return new TemplateProjectService(JavaCore.create(DiagramEditorHost.javaProject(name)));
	}

	/** Writes each relative path (e.g. "m/Class.vm") with the given content into a new folder. */
	static String templates(String content, String... files) throws Exception {
		Path dir = Files.createTempDirectory("templates");
		for (String file : files) {
			Path path = dir.resolve(file);
			Files.createDirectories(path.getParent());
			Files.writeString(path, content);
		}
		return dir.toString();
	}
}
