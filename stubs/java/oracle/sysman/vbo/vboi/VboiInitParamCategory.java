/*
 * Stand-in for Oracle's init parameter categories, not available here: each row is
 * { parameter name, category number }, the number (1-based) indexing
 * VtoiIPCategoryMapping.category_name_mapping.
 */
package oracle.sysman.vbo.vboi;

public class VboiInitParamCategory
{
  public static final String[][] category =
  {
    { "log_archive_dest", "1" },
    { "log_archive_dest_1", "1" },
    { "log_archive_format", "1" },
    { "asm_diskgroups", "2" },
    { "asm_diskstring", "2" },
    { "asm_power_limit", "2" },
    { "asm_disk_repair_time", "2" },
    { "instance_type", "2" },
    { "db_block_size", "3" },
    { "db_cache_size", "3" },
    { "db_file_multiblock_read_count", "3" },
    { "cluster_database", "4" },
    { "cluster_database_instances", "4" },
    { "instance_number", "4" },
    { "thread", "4" },
    { "cluster_interconnects", "4" },
    { "open_cursors", "5" },
    { "cursor_sharing", "5" },
    { "db_name", "6" },
    { "db_domain", "6" },
    { "db_unique_name", "6" },
    { "instance_name", "6" },
    { "service_names", "6" },
    { "diagnostic_dest", "7" },
    { "audit_file_dest", "7" },
    { "statistics_level", "7" },
    { "control_files", "8" },
    { "spfile", "8" },
    { "db_create_file_dest", "8" },
    { "db_recovery_file_dest", "8" },
    { "db_recovery_file_dest_size", "8" },
    { "shared_pool_size", "9" },
    { "large_pool_size", "9" },
    { "java_pool_size", "9" },
    { "sga_target", "9" },
    { "pga_aggregate_target", "9" },
    { "memory_target", "9" },
    { "local_listener", "10" },
    { "remote_listener", "10" },
    { "dispatchers", "10" },
    { "processes", "11" },
    { "sessions", "11" },
    { "job_queue_processes", "11" },
    { "log_buffer", "12" },
    { "fast_start_mttr_target", "12" },
    { "remote_login_passwordfile", "13" },
    { "audit_trail", "13" },
    { "undo_management", "14" },
    { "undo_tablespace", "14" },
    { "compatible", "15" },
    { "nls_language", "15" },
    { "nls_territory", "15" },
  };
}
