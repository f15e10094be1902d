package za.co.garvevan.csv;

import org.supercsv.cellprocessor.ift.CellProcessor;

/**
 * Maps one column of a CSV file: the bean property it fills and the processor that reads it
 * (null reads the text as it is).
 */
public class CSVRowMappingDTO {

	private CellProcessor processor;
	private String fieldName;

	public CSVRowMappingDTO(CellProcessor processor, String fieldName) {
		this.processor = processor;
		this.fieldName = fieldName;
	}

	public CellProcessor getProcessor() {
		return processor;
	}

	public String getFieldName() {
		return fieldName;
	}
}
