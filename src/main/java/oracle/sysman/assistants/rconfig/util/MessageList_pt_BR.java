/*
 * Supplies the Brazilian Portuguese texts for the rconfig utility messages as a
 * ListResourceBundle: a static table pairs each lookup key with its translated sentence, and
 * getContents hands that table to the ResourceBundle machinery. RConfigResource loads the bundle
 * with base name oracle.sysman.assistants.rconfig.util.MessageList, and the loader picks this
 * class by its _pt_BR suffix when the default locale is pt_BR. Callers then fetch a text by key,
 * either as stored or with {0}, {1} and {2} placeholders filled by MessageFormat. The table is
 * built once, when the class initializes, and no per-call state is kept.
 */
package oracle.sysman.assistants.rconfig.util;

import java.util.ListResourceBundle;

/**
 * Lookups match the exact key string, including the two keys that contain spaces, SPECIFY_INSTANCE
 * TO BE DELETED and SAME INSTANCES. A key absent from this table is looked up in the bundle's
 * parent chain, and if no bundle has it, getString throws MissingResourceException. When a
 * placeholder index appears twice, MessageFormat fills both with the same argument:
 * NOT_ENOUGH_UNDO_FOR_STANDBY formatted with {"2", "3", "PRIM"} reads "possui apenas 2
 * tablespace(s)", then "exige 3 tablespaces" twice around {1}, then names "PRIM".
 */
public class MessageList_pt_BR extends ListResourceBundle {
  /**
   * ListResourceBundle calls this on the first lookup and copies every pair into its own hash map,
   * which then serves all later lookups on that bundle instance. If any pair has a null key or a
   * null value, that first load throws NullPointerException.
   */
  public Object[][] getContents() {
    // The static array is returned as is, not copied, so each call yields the same object.
    return contents;
  }
  
  
  /**
   * Each inner array is a two-element pair, with the String key at index 0 and the message at
   * index 1. Duplicate keys collapse when the bundle builds its map, and the later pair wins.
   * ASM_INSTANCE_NOT_EXIST therefore resolves to the longer text naming node {0}, while
   * CONFIGURED_FOR_INSTANCES and MORE_NODE_SELECTED_FOR_STANDBY repeat identical text.
   * Placeholders are filled only when a text passes through MessageFormat, and there the single
   * quotes around + in DISKGROUP_NAME_NOT_VALID act as quoting and are dropped. Several texts end
   * in ": " with no placeholder, so any node name must be appended after lookup.
   */
  static final Object[][] contents =
  {
      {
          "ASM_DISKGROUP_NOT_MOUNTED_FOR_DBAREA", "O grupo de discos ASM especificado para os arquivos de dados não está montado."
      },
      {
          "DISKGROUP_NOT_MOUNTED", "O grupo de discos especificado não está montado."
      },
      {
          "RECOVERY_AREA_NOT_SHARED", "A Área de Recuperação Flash não está na área de armazenamento compartilhado."
      },
      {
          "DATAFILES_LOCATION_NOT_SHARED", "A localização dos arquivos de dados não está em uma área de armazenamento compartilhado."
      },
      {
          "DATAFILES_LOCATION_NOT_WRITABLE", "Não é possível gravar na localização especificada para os arquivos de dados."
      },
      {
          "RECOVERY_AREA_NOT_WRITABLE", "Não é possível gravar na Área de Recuperação Flash especificada."
      },
      {
          "INSUFFICIENT_DATAFILES_AREA", "A localização dos arquivos de dados especificada para a área de armazenamento compartilhado tem espaço insuficiente. Especifique outra localização para a área de armazenamento."
      },
      {
          "INSUFFICIENT_RECOVERY_AREA", "A localização da Área de Recuperação Flash tem espaço insuficiente. Especifique outra localização para a área de armazenamento."
      },
      {
          "LOCAL_STORAGE_SHARED", "A área de armazenamento atual utilizada para o banco de dados de uma única instância é compartilhada entre os nós selecionados."
      },
      {
          "LOCAL_STORAGE_RECOVERY_NOT_SHARED", "A área de armazenamento atual utilizada para a área de recuperação flash não é compartilhada entre todos os nós. Especifique uma localização compartilhada que seja acessível a partir de todos os nós do cluster."
      },
      {
          "LOCAL_STORAGE_DATAFILES_NOT_SHARED", "A área de armazenamento atual utilizada para arquivos de dados não é compartilhada entre todos os nós. Especifique uma localização compartilhada que seja acessível a partir de todos os nós do cluster."
      },
      {
          "ASM_INSTANCE_NOT_EXIST", "A Instância ASM não existe."
      },
      {
          "ASM_INSTANCE_NOT_ENABLED", "A Instância ASM não está ativada."
      },
      {
          "ASM_INSTANCE_NOT_RUNNING", "A Instância ASM não em execução."
      },
      {
          "ASM_INSTANCE_NOT_RUNNING_NODE", "A Instância ASM não está em execução ou não está configurada no nó: "
      },
      {
          "ASM_INSTANCES_NOT_CONFIGURED", "As Instâncias ASM não estão em execução nem configuradas neste cluster. "
      },
      {
          "UNDO_MGMT_FAILURE", "Defina o Parâmetro Undo_Management como AUTO."
      },
      {
          "CRS_DB_VERSION_CHECK_FAILED", "A Versão do Banco de Dados e do CRS é inválida. A Versão Necessária é 10.2.0.0."
      },
      {
          "CLUSTER_NOT_CONFIGURED_ON_NODE", "O cluster não está configurado ou não está em execução no nó: "
      },
      {
          "CSS_NOT_CONFIGURED_FOR_RAC", "O CSS não está configurado no nó: "
      },
      {
          "CANNOT_ACCESS_NODE", "Não é possível acessar o nó. "
      },
      {
          "CRS_VERSION_NOT_VALID", "A Versão do CRS é inválida. A Versão Necessária é 10.2.0.0."
      },
      {
          "CLUSTER_CREATED", "O cluster já foi criado."
      },
      {
          "INSTANCE_ALREADY_EXISTS", " a instância de {0} já existe. Utilize outro Prefixo."
      },
      {
          "ALL_LISTENERS_UP", "TODOS os Nós têm Listeners CRS Configurados e em Execução."
      },
      {
          "LISTENER_NOT_RUNNING_ON_NODES", "O Listener CRS não está configurado ou não está em execução nos nós: "
      },
      {
          "LISTENER_DOWN", "O recurso de Listener CRS não está sendo executado no nó: "
      },
      {
          "LISTENER_NOT_CONFIGURED", "O recurso de Listener CRS não está configurado em todos os nós do cluster."
      },
      {
          "PORT_NOT_AVAILABLE", "A porta {0} não está disponível em todos os nós do cluster."
      },
      {
          "NODES_NOT_ALIVE", "Alguns Nós da lista de nós não estão disponíveis."
      },
      {
          "LOCALNODE_FIRST", "Especifique o Nó Local {0} como o primeiro nó da Lista de Nós."
      },
      {
          "EMPTY_NODELIST", "A Lista de Nós está vazia."
      },
      {
          "LOCALNODE_NOT_PRESENT", "Um nó que tem apenas uma instância de banco de dados em execução precisa ser especificado na Lista de Nós. Especifique o nó {0} como parte da Lista de Nós."
      },
      {
          "ONLY_ONE_NODE_SUPPORTED", "Apenas um nó é suportado para adição ou deleção da instância de banco de dados."
      },
      {
          "CANNOT_DELETE_LAST_INSTANCE", "A última instância do Banco de dados RAC não pode ser deletada. Delete o próprio banco de dados."
      },
      {
          "INSTANCE_DOES_NOT_EXIST", "A instância de banco de dados {0} a ser deletada não existe."
      },
      {
          "SPECIFY_INSTANCE TO BE DELETED", "Especifique o nome da instância de banco de dados a ser deletada do nó {0}."
      },
      {
          "SAME INSTANCES", "A instância de banco de dados não pode deletar ela mesma. Especifique outro valor para a Instância de Banco de Dados Existente utilizada para executar a operação de deleção e determine a instância a ser deletada."
      },
      {
          "INSTANCE_ADDED", "A instância {0} foi adicionada ao Banco de Dados do Cluster."
      },
      {
          "INSTANCE_DELETED", "A instância {0} foi deletada do Banco de Dados do Cluster."
      },
      {
          "ASM_DISKGROUP_NOT_MOUNTED_FOR_RECOVERYAREA", "O grupo de discos ASM não está montado para a área de recuperação flash."
      },
      {
          "DISKGROUP_NAME_NOT_VALID", "O nome do grupo de discos não é Válido. Especifique uma string começando com '+' como nome de grupo de discos válido."
      },
      {
          "INVALID_PREFIX", "O prefixo da instância é inválido. Especifique um prefixo de 8 caracteres no máximo. Ele pode ser diferente do SID para um banco de dados com uma única instância existente."
      },
      {
          "INVALID_ROLE", "A atribuição de usuário do banco de dados utilizada para executar esta operação é inválida. Apenas os usuários com Atribuição de SYSDBA podem executar esta operação."
      },
      {
          "EM_CONFIG_FAILURE", "A configuração do EM falhou com a seguinte exceção:"
      },
      {
          "EMCA_SCRIPT_SUGGESTION", "Você pode tentar configurar o banco de dados de cluster convertido no Enterprise Manager executando o script {0}."
      },
      {
          "ASM_INSTANCE_NOT_EXIST", "Não foi possível encontrar a instância ASM Clusterizada no nó {0}. Certifique-se de ter Instâncias ASM clusterizadas em execução em todos os hosts."
      },
      {
          "CONVERT_MSG", "Convertendo o Banco de Dados \"{0}\" em um Banco de Dados de Cluster. Oracle Home do Alvo: {1}. Função do Banco de Dados: {2}."
      },
      {
          "ADD_DATA_CONTROL_FILES", "Definindo Arquivos de Dados e Arquivos de Controle"
      },
      {
          "ADD_INSTANCES", "Adicionando Instâncias de Banco de Dados"
      },
      {
          "ADD_REDO_LOGS", "Adicionando Redo Logs"
      },
      {
          "ENABLE_THREADS", "Ativando threads para todas as Instâncias do Banco de Dados"
      },
      {
          "SET_TEMP_TABLESPACE", "Definindo tablespace TEMP"
      },
      {
          "ADD_UNDO_TBS", "Adicionando tablespaces de UNDO"
      },
      {
          "ADD_TRACE_FILES", "Adicionando Arquivos de rastreamento"
      },
      {
          "SET_FLASH_RECOVERY", "Definindo a Área de Recuperação Flash"
      },
      {
          "UPDATE_ORATAB", "Atualizando Oratab"
      },
      {
          "UPDATE_REGISTRY", "Atualizando Registro"
      },
      {
          "CREATE_PWD_FILES", "Criando Arquivo(s) de senha"
      },
      {
          "CONFIGURE_LISTENERS", "Configurando Listeners"
      },
      {
          "CONFIGURE_CRS_RESOURCE", "Configurando recursos relacionados a CRS"
      },
      {
          "ADD_NET_SERVICES", "Adicionando entradas ao NetService"
      },
      {
          "START_CLUSTER_DB", "Iniciando Banco de Dados do Cluster"
      },
      {
          "START_LISTENERS", "Iniciando Listeners"
      },
      {
          "CONFIGURE_EM", "Configurando o banco de dados convertido a ser gerenciado pelo Grid Control"
      },
      {
          "CLUSTER_NOT_CONFIGURED", "O clusterware não está configurado"
      },
      {
          "CLUSTER_NOT_RUNNING", "O clusterware não está sendo executado"
      },
      {
          "DB_SOFTWARE_NOT_PRESENT", "O Software de Banco de Dados não está presente"
      },
      {
          "CONFIGURED_FOR_INSTANCES", "Configurado para as instâncias do banco de dados: "
      },
      {
          "CRS_VERSION_CHECK_FAILED", "A Versão do CRS é inválida. A Versão Necessária é 10.2.0.0 e mais recente."
      },
      {
          "CRS_11_VERSION_CHECK_FAILED", "A Versão do CRS é inválida. A Versão Necessária é 11.0 e mais recente."
      },
      {
          "ASM_DISCOVERYSTRING_NOT_SHARED", "A string de disco do ASM [{0}] não está(ão) compartilhada(s) nos nós [{1}]."
      },
      {
          "SPFILE_NOT_SHARED", "SPFile não está em uma localização compartilhada."
      },
      {
          "SI_ASM_ALREADY_PRESENT", "O ASM de uma única instância já está presente no(s) nó(s) [{0}]. Certifique-se de remover essas instâncias antes de continuar."
      },
      {
          "CLUSTERED_ASM_ALREADY_PRESENT", "O ASM em cluster já está configurado no nó local."
      },
      {
          "CONFIGURED_FOR_INSTANCES", "Configurado para as instâncias do banco de dados: "
      },
      {
          "DG_BROKER_FILES_NOT_SHARED", "O Data Guard Broker está ativado neste banco de dados stand-by físico. Entretanto, os arquivos de metadados do broker \"{0}\" não estão no armazenamento do ASM. Para fazer a conversão do banco de dados stand-by físico em um banco de dados do cluster, os arquivos de metadados do Data Guard Broker especificados pelos parâmetros do banco de dados dg_broker_config_file1 e dg_broker_config_file2 devem ser pré-configurados no armazenamento compartilhado acessível de todos os nós no cluster."
      },
      {
          "UPDATING_DISKGROUPS", "Atualizando Grupos de discos"
      },
      {
          "ADD_ASM_INSTANCES", "Criando Instâncias ASM"
      },
      {
          "PROCESSING_PRECHECKS", "Processando pré-verificações"
      },
      {
          "CREATING_STARTUP_FILE", "Criando arquivos de parâmetro de inicialização"
      },
      {
          "START_CLUSTER_ASM", "Iniciando instâncias ASM"
      },
      {
          "MOUNT_DISKGROUPS", "Montando Grupos de Discos"
      },
      {
          "DEPENDENT_DATABASE_RUNNING", "O banco de dados [{0}] está usando a instância simples do ASM. Lembre-se de fazer shutdown do banco de dados antes de continuar."
      },
      {
          "DEPENDENT_DATABASES_RUNNING", "Os bancos de dados [{0}] estão usando a instância simples do ASM. Lembre-se de fazer shutdown dos bancos de dados antes de continuar."
      },
      {
          "CONFIGURE_EM_ASM", "Configurando o ASM convertido a ser gerenciado pelo Grid Control"
      },
      {
          "DISKGROUP_MOUNT_STATUS_PASS", "O Grupo de Discos {0} é montado na(s) instância(s) {1}"
      },
      {
          "DISKGROUP_MOUNT_STATUS_FAIL", "Problemas ao montar este grupo de discos na(s) instância(s) {0}"
      },
      {
          "DISKGROUP_MOUNT_STATUS_ALL_FAIL", "Problemas ao montar grupo de discos {0} na(s) instância(s) {1}"
      },
      {
          "DISKGROUP_NOMOUNT_STATUS", "Não há grupos de discos montados"
      },
      {
          "NO_ASM_ADMIN", "Para criar a instância ASM, você deve ter a autenticação do Sistema Operacional ativada para estabelecer conexão como usuário com privilégio do sistema SYSASM. Consulte o guia de instalação para obter detalhes sobre como ativar a Autenticação do Sistema Operacional."
      },
      {
          "MORE_NODE_SELECTED_FOR_STANDBY", "O número de instâncias de banco de dados stand-by não pode ser maior do que o número de instâncias do banco de dados principal."
      },
      {
          "FSFO_ENABLED_ERROR", "Este banco de dados é membro de uma configuração do Data Guard que tem failover de inicialização rápida ativado. O failover de inicialização rápida deve ser desativado antes de converter o banco de dados em RAC."
      },
      {
          "DB_HOME_NOT_RAC_ENABLED", "O Oracle home não é um home do banco de dados do cluster. Verifique o OraInventory para certificar-se de que o home do banco de dados foi instalado no âmbito do cluster"
      },
      {
          "SOURCE_DB_VERSION_NOT_EQUALS_TARGET_DB_VERSION", "A versão do banco de dados de origem {0} e a versão do banco de dados de destino {1} são diferentes. A conversão é possível somente quando as versões são iguais."
      },
      {
          "ORATAB_PERMISSION", "Arquivo {0} não atualizável no nó {1}."
      },
      {
          "SCAN_LISTENER_NOT_RUNNING", "O Listener de VARREDURA não está em execução."
      },
      {
          "SCAN_LISTENER_NOT_EXIST", "O Listener de VARREDURA não existe."
      },
      {
          "DEFAULT_LISTENER_NOT_RUNNING", "O Listener default não está em execução."
      },
      {
          "DEFAULT_LISTENER_NOT_EXIST", "O Listener default não existe."
      },
      {
          "DEFAULT_LISTENER_NOT_CONFIGURED_IN_CRS_HOME", "O Listener default não está configurado no Home da Infra-estrutura da Grade."
      },
      {
          "NO_DATA_MOVEMENT_FOR_STANDBY", "Usar uma nova Área do Banco de Dados e uma Área de Recuperação não é suportado para conversão do banco de dados stand-by físico. Os arquivos do banco de dados existentes e a área de recuperação já devem estar no armazenamento compartilhado."
      },
      {
          "MORE_NODE_SELECTED_FOR_STANDBY", "O número de instâncias de banco de dados stand-by não pode ser maior do que o número de instâncias do banco de dados principal."
      },
      {
          "MAP_UNDO_TBS", "Designando tablespaces UNDO para instâncias"
      },
      {
          "NOT_ENOUGH_UNDO_FOR_STANDBY", "Este banco de dados stand-by físico possui apenas {0} tablespace(s) undo. A conversão de banco de dados stand-by físico em um {1} banco de dados de cluster do nó exige {1} tablespaces undo pré-existentes. Uma vez que este é um banco de dados stand-by físico, é necessário criar tablespaces undo adicionais no banco de dados principal \"{2}\". A criação de tablespaces irá ocorrer subsequentemente no banco de dados stand-by físico, já que o redo do banco de dados principal é aplicado. Neste momento, você pode tentar fazer a conversão deste banco de dados em um Banco de Dados de Cluster. "
      },
      {
          "ASM_CONVERSION_NOT_SUPPORTED", "O ASM da release do Banco de Dados 11.2 inicial é sempre configurado como serviço em todo o cluster em um ambiente de cluster. A conversão de ASM não é mais uma operação suportadas em RCONFIG."
      },
      {
          "EMPTY_SERVERPOOLLIST", "A Lista do Pool de Servidores está vazia."
      },
      {
          "SERVERPOOL_NOT_EXISTS", "O Pool do Servidor {0} não existe."
      },
      {
          "LEGACY_SERVERPOOL_NOT_ALLOWED", "O Pool do Servidor {0} é do tipo Legado. Os bancos de dados Gerenciados por  Políticas não podem usar o pool do Servidor do Tipo Legado."
      },
      {
          "CRSADMIN_ROLE_REQ", "É necessário ter privilégios de CRSAdmin para criar um pool do servidor."
      },
      {
          "NO_NODE_AVAILABLE", "Não há nenhum nó disponível para adição de uma instância porque o banco  de dados \"{0}\" já tem instâncias em todos os nós do cluster."
      },
      {
          "INSTANCE_ALREADY_RUNNING_ON_NODE", "Já existe uma instância do banco de dados em execução no nó \"{0}\". Não é possível adicionar mais de uma instância a um nó."
      },
      {
          "ADD_DELETE_NOT_AVAILABLE_IN_POLICY_MANAGED_DB", "O Banco de Dados \"{0}\" é Gerenciado pela Política. Operações para Adicionar/Deletar instâncias não são permitidas em bancos de dados Gerenciados pela Política."
      },
      {
          "NEITHER_SIHA_NOR_CRS_HOME", "O Oracle home \"{0}\"  não pode ser usado para criar o ASM"
      },
      {
          "DB_CENTRIC_SERVER_NOT_AVAILABLE", "Os servidores {0} selecionados fazem parte de outros pools do Servidor, que podem ser hospedados de outros bancos de dados. Selecionar esses servidores pode resultar nesta criação do banco de dados afastando os servidores de outros pools do servidor."
      },
      {
          "SERVICE_CENTRIC_SERVER_NOT_AVAILABLE_FOR_ALLOCATE", "Os pools do servidor selecionados não têm nenhum servidor atribuído. As instâncias do banco de dados podem não estar ativas após a criação."
      }
  };
}
