/*
 * Writes one template unit's generated code to its target file. It uses the Eclipse workspace when
 * the platform is running, and otherwise the EMF URI converter of the resource set holding the
 * unit's UML element. merge resolves the output folder, creates it, renders the code, and, when
 * the control model loaded from the bundled merge XML allows it, lets JMerger merge that code into
 * any existing file. The file is rewritten only when its content changed, with a read-only flag
 * cleared first. Progress is reported in four units, and cancellation between steps returns false.
 */
package org.obvelin.generation.velocity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.emf.codegen.merge.java.JControlModel;
import org.eclipse.emf.codegen.merge.java.JMerger;
import org.eclipse.emf.codegen.util.CodeGenUtil;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.obvelin.generation.Activator;
import org.obvelin.generation.resources.GenMessages;
import org.obvelin.generation.util.message.LogManager;
import org.obvelin.generation.velocity.constants.TemplateConstants;
import org.obvelin.generation.velocity.exchange.IScopeResolver;
import org.obvelin.generation.velocity.templates.ITemplateUnit;

public class VelocityCodeMerger implements TemplateConstants {
	/**
	 * Read once when the class loads; every file helper below branches on this value.
	 */
	private static final boolean IS_ECLIPSE_RUNNING = Platform.isRunning();

	private IScopeResolver pathResolver;

	private ITemplateUnit templateUnit;

	/**
	 * Constructs a VelocityCodeMerger for the given template unit
	 * 
	 * @param pathResolver
	 * @param templateUnit
	 */
	public VelocityCodeMerger(IScopeResolver pathResolver,
			ITemplateUnit templateUnit) {
		super();
		this.pathResolver = pathResolver;
		this.templateUnit = templateUnit;
	}

	/**
	 * Returns false on cancellation or on any exception, which is logged. It returns true
	 * otherwise, including when the output folder could not be found or created; outside a running
	 * platform findOrCreateContainer returns false, so nothing is written in that case.
	 */
	public boolean merge(IProgressMonitor progressMonitor) {
		IProgressMonitor monitor = progressMonitor;
		if (monitor == null)
			monitor = new NullProgressMonitor();

		String unitName = templateUnit.getName();

		IPath path = pathResolver.resolvePath(templateUnit);

		String targetDirectory = path.toString();

		try {
			URI outputURI = URI
					.createPlatformResourceURI(targetDirectory, false);

			if (monitor != null)
				monitor
						.beginTask(GenMessages.VelocityCodeMerger_TASK_BEGIN
								+ unitName, 4);

			if (isCanceled(monitor))
				return false;

			// One of the four progress units is spent on creating the output folder.
			if (findOrCreateContainer(outputURI, new SubProgressMonitor(
					monitor, 1))) {
				String templateResult = templateUnit.getCode();
				monitor.worked(1);

				// Starts as true so that a file that does not yet exist is always written.
				boolean changed = true;

				URI targetFile = outputURI.appendSegment(unitName);

				// Use JMerger to merge with the old text.
				if (monitor != null)
					monitor
							.subTask(GenMessages.VelocityCodeMerger_TASK_SUB_MERGE_START);

				if (isCanceled(monitor))
					return false;

				String newContents = templateResult;
				JControlModel jControlModel = createControlModel();
				if (jControlModel.canMerge()) {
					JMerger jMerger = new JMerger(jControlModel);

					jMerger.setFixInterfaceBrace(true);
					jMerger.setSourceCompilationUnit(jMerger
							.createCompilationUnitForContents(templateResult));

					// Preexisting file
					//
					if (exists(targetFile)) {
						monitor
								.subTask(GenMessages.VelocityCodeMerger_TASK_SUB_MERGE_SOURCE);

						// The existing file is parsed with its workspace charset, or with null
						// outside Eclipse.
						jMerger
								.setTargetCompilationUnit(jMerger
										.createCompilationUnitForInputStream(
												createInputStream(targetFile),
												getEncoding(targetFile)));

						String oldContents = jMerger
								.getTargetCompilationUnitContents();

						monitor
								.subTask(GenMessages.VelocityCodeMerger_TASK_SUB_MERGE_PERFORM);
						jMerger.merge();

						monitor.worked(1);

						if (isCanceled(monitor))
							return false;

						newContents = jMerger.getTargetCompilationUnitContents();

						// If merging leaves the text identical, the file is not rewritten.
						changed = !oldContents.equals(newContents);

						// After a successful validateEdit, the target is read again and remerged,
						// so the result is based on the file as it now stands rather than the copy
						// parsed earlier.
						if (changed && isReadOnly(targetFile)) {
							boolean okToSet = validateEdit(targetFile);
							if (okToSet) {
								// Reload the target and merge again
								//
								jMerger
										.setTargetCompilationUnit(jMerger
												.createCompilationUnitForInputStream(
														createInputStream(targetFile),
														getEncoding(targetFile)));
								jMerger.remerge();

								newContents = jMerger
										.getTargetCompilationUnitContents();
							}
						}
					}

					// New file
					else {
						changed = true;
						monitor
								.subTask(GenMessages.VelocityCodeMerger_TASK_SUB_CREATE);
						jMerger.merge();
						newContents = jMerger.getTargetCompilationUnitContents();
					}

					if (jControlModel.getFacadeHelper() != null)
						jControlModel.getFacadeHelper().reset();
				}

				// No merge possible: compute the formatted string
				//
				else {
					// Without a merge, the template text is only reformatted using the control
					// model's leading-tab replacement and brace-style settings; an existing file
					// is then compared as plain text.
					newContents = CodeGenUtil.convertFormat(jControlModel
							.getLeadingTabReplacement(), jControlModel
							.convertToStandardBraceStyle(), templateResult);

					if (exists(targetFile)) {
						// Otherwise, compute the changed state of the file.
						//
						String oldContents = getContents(targetFile);
						changed = !oldContents.equals(newContents);
					}

					if (isCanceled(monitor))
						return false;
				}

				if (isCanceled(monitor))
					return false;

				if (changed) {
					// Null outside Eclipse or when the charset lookup fails; getBytes then uses
					// the platform default charset.
					String encoding = getEncoding(targetFile);
					byte[] bytes = encoding == null ? newContents.getBytes()
							: newContents.getBytes(encoding);

					// Outside Eclipse, setOverwriteable deletes a local file so the output stream
					// can create it anew.
					if (isReadOnly(targetFile)) {
						setOverwriteable(targetFile);
					}

					// The stream is closed even if writing fails; the exception then reaches the
					// outer handler, is logged, and merge returns false.
					try (OutputStream outputStream = createOutputStream(targetFile)) {
						outputStream.write(bytes);
						outputStream.flush();
					}
				}
			}
		} catch (Exception exception) {
			LogManager.error(exception);
			return false;
		} finally {
			// Runs on every exit path, including the early returns on cancellation.
			monitor.done();
		}

		return true;
	}

	/**
	 * A null monitor counts as not cancelled.
	 */
	private boolean isCanceled(IProgressMonitor progressMonitor) {
		if (null != progressMonitor && progressMonitor.isCanceled()) {
			return true;
		}
		return false;
	}

	/**
	 * In the workspace, only the read-only attribute is cleared, and nothing happens if the file
	 * has no attributes. Outside Eclipse, only file-scheme URIs are affected, by deleting the
	 * file; other schemes are left as they are.
	 */
	public void setOverwriteable(URI uri) throws Exception {
		if (IS_ECLIPSE_RUNNING) {
			IFile file = getFile(uri);
			ResourceAttributes resourceAttributes = file
					.getResourceAttributes();
			if (resourceAttributes != null) {
				resourceAttributes.setReadOnly(false);
				file.setResourceAttributes(resourceAttributes);
			}
		} else {
			URIConverter uriConverter = getURIConverter();
			uri = uriConverter.normalize(uri);
			if ("file".equalsIgnoreCase(uri.scheme())) {
				new File(uri.toFileString()).delete();
			}
		}
	}

	private URIConverter getURIConverter() {
		// Requires the unit's UML element to be contained in a resource that belongs to a resource
		// set.
		return templateUnit.getUML().eResource().getResourceSet().getURIConverter();
	}

	/**
	 * Get the contents of <code>uri</code> and return it as a string
	 * 
	 * @param uri
	 * @throws Exception
	 */
	private String getContents(URI uri) throws Exception {
		// Reads the whole file and decodes it with the platform default charset, not the file's
		// workspace charset.
		try (BufferedInputStream bufferedInputStream = new BufferedInputStream(
				createInputStream(uri))) {
			byte[] input = bufferedInputStream.readAllBytes();
			return new String(input);
		}
	}

	/**
	 * @return a new JControlModel
	 */
	private JControlModel createControlModel() {
		JControlModel jControlModel = new JControlModel();

		URL url = Activator.class.getResource(MERGE_XML);

		jControlModel.initialize(CodeGenUtil
				.instantiateFacadeHelper(JMerger.DEFAULT_FACADE_HELPER_CLASS),
				url.toString());

		return jControlModel;
	}

	public OutputStream createOutputStream(URI uri) throws Exception {
		return getURIConverter().createOutputStream(uri);
	}

	private InputStream createInputStream(URI uri) throws Exception {
		// getContents(true) reads the file even if the workspace is out of sync with the file
		// system.
		if (IS_ECLIPSE_RUNNING)
			return getFile(uri).getContents(true);
		else {
			return getURIConverter().createInputStream(uri);
		}
	}

	private IFile getFile(URI uri) {
		// Strips the platform resource prefix to get a workspace path. replacePrefix returns null
		// when the URI lacks that prefix, and the file string is used instead.
		URI workspacePath = uri.replacePrefix(PLATFORM_RESOURCE_URI,
				EMPTY_URI);

		if (workspacePath != null) {
			return getFile(workspacePath.toString());
		} else {
			return getFile(uri.toFileString());
		}
	}

	private IFile getFile(String pathName) {
		return ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(
				pathName));
	}

	/**
	 * Returns null outside Eclipse or when the charset cannot be read; that error is logged.
	 */
	private String getEncoding(URI uri) {
		if (IS_ECLIPSE_RUNNING) {
			try {
				return getFile(uri).getCharset();
			} catch (CoreException e) {
				LogManager.error(e);
			}
		}
		return null;
	}

	public boolean exists(URI uri) {
		if (IS_ECLIPSE_RUNNING) {
			return getFile(uri).exists();
		} else {
			URIConverter uriConverter = getURIConverter();
			uri = uriConverter.normalize(uri);
			// Local files are checked directly. For other schemes, existence is probed by opening
			// and closing a stream, and an IOException counts as absent.
			if ("file".equalsIgnoreCase(uri.scheme())) {
				return new File(uri.toFileString()).exists();
			} else {
				try {
					InputStream inputStream = uriConverter
							.createInputStream(uri);
					inputStream.close();
					return true;
				} catch (IOException exception) {
					return false;
				}
			}
		}
	}

	private boolean isReadOnly(URI uri) {
		if (IS_ECLIPSE_RUNNING) {
			return getFile(uri).isReadOnly();
		} else {
			URIConverter uriConverter = getURIConverter();
			uri = uriConverter.normalize(uri);
			// Outside Eclipse, only an existing local file that cannot be written counts as
			// read-only.
			if ("file".equalsIgnoreCase(uri.scheme())) {
				File file = new File(uri.toFileString());
				if (file.exists() && !file.canWrite()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Requires a non-null monitor while the platform runs, and reports one unit per URI segment.
	 * The first path segment names the project, and each later segment becomes a nested folder,
	 * created if absent; segments equal to "default" are skipped. For example, the path
	 * /proj/src/com/acme yields project proj and folders src, src/com and src/com/acme. Returns
	 * true once the path resolves to a project, false on a CoreException, and always false outside
	 * Eclipse.
	 */
	public static boolean findOrCreateContainer(URI outputURI,
			IProgressMonitor monitor) {
		Object container = null;
		if (IS_ECLIPSE_RUNNING) {
			try {
				monitor
						.beginTask(GenMessages.VelocityCodeMerger_TASK_CREATE_CONTAINER,
								outputURI.segmentCount());

				URI workspacePath = outputURI.replacePrefix(
						PLATFORM_RESOURCE_URI, EMPTY_URI);
				if (workspacePath != null) {
					IPath outputPath = new Path(workspacePath.toString());
					if (outputPath.isAbsolute()) {
						IWorkspace workspace = ResourcesPlugin.getWorkspace();
						IProject project = workspace.getRoot().getProject(
								outputPath.segment(0));

						container = project;

						int length = workspacePath.segmentCount();
						// Starts at 1 because segment 0 was used as the project name.
						for (int i = 1; i < length; i++) {
							if (!"default".equals(workspacePath.segment(i))) {
								IFolder folder = ((IContainer) container)
										.getFolder(new Path(workspacePath
												.segment(i)));
								if (!folder.exists())
									folder.create(false, true, monitor);
								monitor.worked(1);
								container = folder;
							}
						}
					}
				}
			} catch (CoreException e) {
				LogManager.error(e);
				return false;
			} finally {
				monitor.done();
			}
		}
		if (container != null) {
			return true;
		}
		// container can't be created, quit.
		return false;
	}

	/**
	 * True when the workspace allows editing this file.
	 */
	private boolean validateEdit(final URI uri) {
		IFile file = getFile(uri);
		// The context is a Shell or null; null asks the validator not to prompt the user.
		return file.getWorkspace().validateEdit(new IFile[] { file },
				null).isOK();
	}
}
